/*
 * Lets a user edit one customer's name, contact, address and location, starting from values passed
 * in the launching intent. onCreate fills the form and wires the buttons, and hasChanges compares
 * the current field text and any picked pin with those starting values; save and close both depend
 * on it. The location picker is started with request code 3, and its result goes through
 * onActivityResult into updateCoordinates, which puts the pin into selectedLatitude and
 * selectedLongitude for save to read. Saving, closing without edits and the dialog's Exit button
 * all start CustomerOverview with the customer and project ids and then finish this screen.
 */
package com.mobile.wo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mobile.wo.database.Customer;
import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.Project2;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Screen for editing one customer. Saving does not rewrite the customer row: it inserts a separate
 * edit record holding only the changed details, stamped with the UTC time, and then marks the
 * customer's edit report as saved.
 */
public class EditCustomer extends AppCompatActivity {

    /**
     * Values the screen was opened with, read from the intent extras in onCreate; hasChanges and
     * save compare the form against them.
     */
    Integer customerId;
    String customerName;
    String customerContact;
    String latitude;
    String longitude;
    String address1;
    String address2;
    String city;
    String postcode;
    /**
     * Current form text, refreshed by hasChanges and by the save handler each time they run.
     */
    String nameValue;
    String contactValue;
    String address2Value;
    String address1Value;
    String cityValue;
    String postcodeValue;
    TextView coordinatesText;
    TextView savedCoordinatesText;
    ImageView locationButton;
    ImageView closeButton;
    EditText nameInput;
    EditText contactInput;
    EditText address1Input;
    EditText address2Input;
    EditText cityInput;
    EditText postcodeInput;
    Button saveButton;
    /**
     * Project id from shared preferences key pidA, or -1 when none is stored; passed to the
     * location picker and back to CustomerOverview.
     */
    Integer projectId;
    /**
     * The pin that counts for change detection and saving; it stays null until a picker result
     * arrives, and 0.01 means the picker returned no pin.
     */
    Double selectedLatitude;
    Double selectedLongitude;
    /**
     * Raw values from the picker result, copied into selectedLatitude and selectedLongitude by
     * updateCoordinates.
     */
    Double pickedLatitude;
    Double pickedLongitude;

    // Compares the form fields with the values the screen was opened with
    private Boolean hasChanges() {
        nameValue = nameInput.getText().toString();
        contactValue = contactInput.getText().toString();
        address1Value = address1Input.getText().toString();
        address2Value = address2Input.getText().toString();
        cityValue = cityInput.getText().toString();
        postcodeValue = postcodeInput.getText().toString();

        // A stored contact of the literal text "null", or none at all, means the customer has no
        // contact, so an empty contact field then counts as unchanged.
        boolean contactIsNullText = customerContact == null || customerContact.equals("null");
        Boolean noChange;
        try {
            // Fields are compared with equals, as plain text. A latitude that is null or 0.01
            // means no new location was picked, because 0.01 is the default when the picker
            // returns no pin.
            noChange = !contactIsNullText ? (nameValue.equals(customerName) &&
                    contactValue.equals(customerContact) &&
                    (selectedLatitude == null || selectedLatitude == 0.01) &&
                    address1Value.equals(address1) &&
                    address2Value.equals(address2) &&
                    cityValue.equals(city) &&
                    postcodeValue.equals(postcode)) :
                    (nameValue.equals(customerName) &&
                            (contactValue.matches("") || customerContact == null) &&
                            contactValue.matches("") &&
                            (selectedLatitude == null || selectedLatitude == 0.01) &&
                            address1Value.equals(address1) &&
                            address2Value.equals(address2) &&
                            cityValue.equals(city) &&
                            postcodeValue.equals(postcode));
        } catch (Exception e) {
            // Any exception while comparing counts as a change, so save goes on and close asks
            // before leaving.
            return true;
        }

        // Inverts noChange, so true means edited: if only the city goes from empty to Leeds,
        // noChange is false and this returns true.
        return noChange ? false : true;
    }

    /**
     * Exit discards the edits and goes back to CustomerOverview with the same ids; Stay only
     * cancels the dialog and leaves the form as it is.
     */
    private void showUnsavedDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(EditCustomer.this);
        dialog.setTitle(getResources().getString(R.string.label_alert));
        dialog.setMessage(getResources().getString(R.string.alert_unsavedchanges));
        dialog.setPositiveButton(getResources().getString(R.string.label_exit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface warningDialog, int id) {
                warningDialog.dismiss();
                Intent myIntent;
                myIntent = new Intent(EditCustomer.this, CustomerOverview.class);
                myIntent.putExtra("selCId", customerId);
                myIntent.putExtra("projectselected", projectId);
                startActivity(myIntent);
                EditCustomer.this.finish();
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.label_stay), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface warningDialog, int id) {
                warningDialog.cancel();
            }
        });
        AlertDialog alert = dialog.create();

        // show it
        alert.show();
    }

    /**
     * Only a pair where both values are set replaces the selected pin, so a half-filled result
     * leaves the previous pin in place.
     */
    private void updateCoordinates() {
        if (pickedLatitude != null && pickedLongitude != null) {
            selectedLatitude = pickedLatitude;
            selectedLongitude = pickedLongitude;
        }

        // Formats to at most six decimals rounding towards positive infinity: 51.5074561 shows as
        // 51.507457, while -0.1234567 shows as -0.123456.
        DecimalFormat df = new DecimalFormat("##.######");
        df.setRoundingMode(RoundingMode.CEILING);
        StringBuilder builder;

        // If either value is the 0.01 default, the label and the saved-coordinates text are left
        // unchanged.
        if (selectedLatitude != 0.01 && selectedLongitude != 0.01) {
            builder = new StringBuilder();
            builder.append(df.format(selectedLatitude));
            builder.append("   ");
            builder.append(df.format(selectedLongitude));
            coordinatesText.setText(builder.toString());
            // Hides the saved-coordinates text so only the newly picked pin is shown.
            savedCoordinatesText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //Get the Value or other data back
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // A missing extra gives 0.01, which updateCoordinates, hasChanges and save all
                // treat as no pin.
                pickedLatitude = data.getDoubleExtra("pinlat", 0.01);
                pickedLongitude = data.getDoubleExtra("pinlong", 0.01);

                updateCoordinates();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is sent to the unsaved-changes dialog when hasChanges reports an edit; this
        // override never calls super.onBackPressed.
        if (hasChanges()) {
            showUnsavedDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_customer);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            customerId = bundle.getInt("editcustomerid");
            customerName = bundle.getString("editcustomername");
            customerContact = bundle.getString("editcustomercontact");

            try {
                latitude = bundle.getString("editcustomerlat");
                longitude = bundle.getString("editcustomerlong");
            } catch (NullPointerException e) {
                latitude = "";
                longitude = "";
            }

            try {
                address1 = bundle.getString("editcustomeradd1");
                address2 = bundle.getString("editcustomeradd2");
                city = bundle.getString("editcustomercity");
                postcode = bundle.getString("editcustomerpostcode");
            } catch (NullPointerException e) {
                address1 = "";
                address2 = "";
                city = "";
                postcode = "";
            }
        }

        // A city of one space is shown as empty, so an untouched empty city field then equals the
        // stored value in hasChanges.
        if (city.equals(" ")) {
            city = "";
        }

        address1Input = findViewById(R.id.address1);
        address2Input = findViewById(R.id.address2);
        cityInput = findViewById(R.id.addresscity);
        postcodeInput = findViewById(R.id.addresspostcode);
        address1Input.setText(address1);
        address2Input.setText(address2);
        cityInput.setText(city);
        postcodeInput.setText(postcode);

        SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("MMR_SP", Context.MODE_PRIVATE);
        // Same preference file and key that other screens read; -1 means no project is selected.
        projectId = sharedPreferences.getInt("pidA", -1);

        nameInput = findViewById(R.id.field_name_ec);
        nameInput.setText(customerName);
        contactInput = findViewById(R.id.field_contact_ec);

        // A contact that is missing or the literal text null leaves the field empty with a hint,
        // which fits the empty-contact rule in hasChanges.
        if (customerContact == null || customerContact.equals("null")) {
            String contactHint = getResources().getString(R.string.hint_addcontact);
            contactInput.setHint(contactHint);
        } else {
            contactInput.setText(customerContact);
        }


        locationButton = findViewById(R.id.button_getloc_ec);

        locationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent=new Intent(EditCustomer.this, AddLocation.class);
                intent.putExtra("selectedprojectid", projectId);
                // Request code 3 routes the picker's answer to onActivityResult.
                startActivityForResult(intent, 3);
            }
        });

        coordinatesText = findViewById(R.id.tv_coordinates_ec);
        savedCoordinatesText = findViewById(R.id.tv_coordinates_saved);

        // "99.0" stands for a customer without saved coordinates
        if (latitude.matches("99.0") || longitude.matches("99.0")) {
            coordinatesText.setVisibility(View.VISIBLE);
            savedCoordinatesText.setVisibility(View.INVISIBLE);
        } else {
            // Customers who already have coordinates get no location button, so selectedLatitude
            // stays null and save never sends a location for them.
            locationButton.setVisibility(View.INVISIBLE);
            coordinatesText.setVisibility(View.INVISIBLE);
            // Each value is cut to its first 10 characters only when both are longer than 11, e.g.
            // 51.50745671234 shows as 51.5074567; shorter values are shown whole.
            if (latitude.length() > 11 && longitude.length() > 11) {
                savedCoordinatesText.setText(latitude.substring(0, 10) + ", " + longitude.substring(0, 10));
            } else {
                savedCoordinatesText.setText(latitude + ", " + longitude);
            }
        }

        saveButton = findViewById(R.id.button_actionsave_ec);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                nameValue = nameInput.getText().toString();
                contactValue = contactInput.getText().toString();
                address1Value = address1Input.getText().toString();
                address2Value = address2Input.getText().toString();
                cityValue = cityInput.getText().toString();
                postcodeValue = postcodeInput.getText().toString();

                hasChanges();
                if (hasChanges()) {
                    Date currentTime = new Date();
                    // Timestamp in the pattern yyyyMMdd_HHmmss, in UTC and not the device's zone,
                    // so records from devices in different zones sort the same way.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String timestamp = dateFormat.format(currentTime);
                    MeterReaderDatabase db = MeterReaderDatabase.getInstance(getApplication());

                    Project2 report = new Project2();
                    report.setCustomerId(customerId);
                    // The name is always written, changed or not.
                    report.setCustomerName(nameValue);

                    // The contact is written whenever it is non-empty, even if unchanged, unlike
                    // the address fields below.
                    if (!contactValue.matches("")) {
                        report.setCustomerContact(contactValue);
                    }
                    // The location is written only for a real pin: both values set and neither
                    // equal to the 0.01 default.
                    if (selectedLatitude != null && selectedLongitude != null && selectedLatitude != 0.01 && selectedLongitude != 0.01) {
                        report.setLatitude(selectedLatitude);
                        report.setLongitude(selectedLongitude);
                    }
                    // Each address field is written only when it differs from the value the screen
                    // opened with; unchanged ones stay unset on the record.
                    if (!address1Value.equals(address1)) {
                        report.setAddress1(address1Value);
                    }
                    if (!address2Value.equals(address2)) {
                        report.setAddress2(address2Value);
                    }
                    if (!cityValue.equals(city)) {
                        report.setCity(cityValue);
                    }
                    if (!postcodeValue.equals(postcode)) {
                        report.setPostcode(postcodeValue);
                    }

                    report.setHasImage(false);
                    report.setReportTimestamp(timestamp);
                    report.setReportType("edit_customer");
                    report.setHasImage(false);
                    report.setPending(true);

                    // The edit record is inserted first; only then is the stored customer reloaded
                    // and flagged as having an edit report saved.
                    db.getReportDao().insert(report);

                    // The customer is read back by id after the insert, and its edit-report flag
                    // is written with update.
                    Customer customer = db.getCustomerDao().getById(customerId);

                    customer.setEditReportSaved(true);
                    db.getCustomerDao().update(customer);

                    Toast.makeText(getApplicationContext(), R.string.notification_editreportsaved, Toast.LENGTH_LONG).show();

                    Intent myIntent;
                    myIntent = new Intent(EditCustomer.this, CustomerOverview.class);
                    myIntent.putExtra("selCId", customerId);
                    myIntent.putExtra("projectselected", projectId);
                    startActivity(myIntent);
                    EditCustomer.this.finish();
                } else {
                    // Shown when hasChanges finds nothing edited; the screen stays open.
                    Toast.makeText(getApplicationContext(), "No changes to save!", Toast.LENGTH_LONG).show();
                }
            }
        });

        closeButton = findViewById(R.id.buttonclose_ec);

        closeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Without edits close goes straight back to CustomerOverview; with edits the
                // dialog asks first.
                hasChanges();
                if (hasChanges()) {
                    showUnsavedDialog();
                } else {
                    Intent myIntent;
                        myIntent = new Intent(EditCustomer.this, CustomerOverview.class);
                        myIntent.putExtra("selCId", customerId);
                        myIntent.putExtra("projectselected", projectId);
                        startActivity(myIntent);
                        EditCustomer.this.finish();
                }
            }
        });
    }
}
