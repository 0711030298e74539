/*
 * Builds a report about a new or missing customer and stores it in the local database. onCreate
 * wires every widget, and the callbacks then fill shared fields: the camera path (request 1)
 * scales the photo and opens AddCustomerSaveReading (request 3) for the meter value, the reason
 * dialog records why no reading exists, and AddLocation (request 2) supplies a map pin. The fields
 * readingEntered, photoTaken, latitude, longitude, regionId, reasonCode and scaledImagePath carry
 * this state until the save button reads them. Saving needs a name or code, a stored reading or
 * reason, and a real region, in that order of checks.
 */
package com.mobile.wo;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.Project2;
import com.mobile.wo.database.Region;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Screen for entering one customer report; all state lives in instance fields that the click
 * handlers and activity-result callbacks share.
 */
public class AddCustomer extends AppCompatActivity {
    TextView headingText;
    ImageView closeButton;
    FloatingActionButton reasonButton, addPictureButton;
    TextView headingDescText;
    TextView customerTypeLabel;

    RadioButton newCustomerRadio;
    RadioButton missingCustomerRadio;

    EditText codeField, nameField, contactField, address1Field, address2Field, cityField, postcodeField;
    TextView coordinatesText;
    ImageView locationButton;
    CheckBox illegalConnectionCheck;

    /**
     * photoTaken tells the two kinds of stored reading apart (photo when true, reason when false);
     * meterValueVisible comes back from the reading screen.
     */
    Boolean photoTaken, meterValueVisible;
    TextView readingText;

    Spinner regionSpinner;

    /**
     * imagePath is the full-size file the camera writes, scaledImagePath the file stored in the
     * report, and imageTimestamp the UTC stamp of the last file created.
     */
    private String imagePath, imageTimestamp, scaledImagePath;
    Toolbar toolbar;
    Button saveButton;

    ItemAdapter regionAdapter;

    String customerName;
    String customerCode = "";
    /**
     * readingEntered becomes true once a photo reading or a reason is stored; save is refused
     * while it is false, and it decides which dialog the photo and reason buttons open.
     */
    Boolean readingEntered = false, illegalConnection = false;

    /**
     * regionId is null until the spinner reports a selection, -2 for the placeholder and -1 when
     * the project has no regions; manualMeterValue -1 means no typed value.
     */
    Integer regionId, manualMeterValue = -1, projectId;

    /**
     * Either "new" or "missing", kept in step with the two radio buttons and mapped to the report
     * type on save.
     */
    String customerType = "new";

    /**
     * The pin fields hold what AddLocation returned; latitude and longitude are the coordinates
     * used on save, taken from the pin or from the phone position sent back by the reading screen.
     */
    Double pinLatitude, pinLongitude, latitude, longitude;

    Boolean regionsFound;

    /**
     * "none" is the sentinel for no reason chosen; the save handler and the reason dialog both
     * test for it.
     */
    String reasonText = "none", reasonCode = "none";

    private FusedLocationProviderClient locationClient;
    /**
     * Last known device fix, filled asynchronously in onCreate and used on save only when no pin
     * or photo position exists.
     */
    private Location lastLocation;

    /**
     * Always the first spinner entry, so a fresh screen starts with no real region selected.
     */
    Region placeholderRegion = new Region();

    /**
     * Holds the scaled and rotated bitmap that saveScaledImage writes to disk.
     */
    private Bitmap scaledBitmap = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcustomer);

        toolbar = findViewById(R.id.toolbaraddCpage);

        // If the launching intent has no extras, projectId and regionsFound keep their defaults;
        // the region list below depends on both.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            projectId = bundle.getInt("projectselected");
            regionsFound = bundle.getBoolean("regionsfound");
        }

        // Asked at start; if the camera permission is refused, onRequestPermissionsResult closes
        // the screen.
        requestPermissions();

        headingText = findViewById(R.id.helptext);
        headingText.setText(getResources().getString(R.string.ac_heading));

        headingDescText = findViewById(R.id.helptextdes);
        headingDescText.setText(getResources().getString(R.string.addcustomerhelptext));

        customerTypeLabel = findViewById(R.id.label_customertype);
        customerTypeLabel.setText(getResources().getString(R.string.label_customertype));

        newCustomerRadio = findViewById(R.id.button_newcustomer);
        // Matches the initial customerType of "new"; the listeners change the type only on the
        // radio being checked, never on unchecking.
        newCustomerRadio.setChecked(true);
        newCustomerRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    customerType = "new";
                }
            }
        });

        missingCustomerRadio = findViewById(R.id.button_missingcustomer);
        missingCustomerRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    customerType = "missing";
                }
            }
        });

        codeField = findViewById(R.id.field_code);
        nameField = findViewById(R.id.field_name);
        contactField = findViewById(R.id.field_contact);
        coordinatesText = findViewById(R.id.tv_coordinates);
        regionSpinner = findViewById(R.id.spinner_regions);
        address1Field = findViewById(R.id.address1);
        address2Field = findViewById(R.id.address2);
        cityField = findViewById(R.id.addresscity);
        postcodeField = findViewById(R.id.addresspostcode);

        // With regions, the spinner lists the placeholder followed by the project's regions; the
        // selection listener keeps regionId current.
        if(this.regionsFound == true) {
            regionAdapter = new ItemAdapter(this, android.R.layout.simple_spinner_item,
                    loadRegions(projectId));
            regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            regionSpinner.setAdapter(regionAdapter);
            regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Region region = regionAdapter.getItem(position);
                    // Picking the placeholder gives -2, which the save handler refuses.
                    regionId = region.getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            regionSpinner.setVisibility(View.INVISIBLE);
            // -1 records that the project has no regions.
            regionId = -1;
        }

        locationButton = findViewById(R.id.button_getloc);
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddLocation returns the pin under request code 2, handled in onActivityResult.
                Intent intent = new Intent(AddCustomer.this, AddLocation.class);
                intent.putExtra("selectedprojectid", projectId);
                startActivityForResult(intent, 2);
            }
        });

        readingText = findViewById(R.id.field_inreading);
        readingText.setText("");
        illegalConnectionCheck = findViewById(R.id.illegalconnection);
        illegalConnectionCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the checkbox into the field the save handler copies into the report.
                illegalConnection = isChecked ? true : false;
            }
        });

        reasonButton = findViewById(R.id.fab_reason);
        reasonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a reading exists this opens the reason list; afterwards it first asks
                // whether to discard the stored reading.
                if(readingEntered == false) {
                    showReasonDialog();
                } else {
                    showReasonStoredDialog();
                }
            }
        });

        addPictureButton = findViewById(R.id.button_addpicture);
        addPictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same split as the reason button: a new capture, or a prompt to replace the
                // stored reading.
                if(readingEntered == false) {
                    // The permission request is asynchronous, so on a first tap the camera opens
                    // only if the permission was already granted.
                    requestPermissions();

                    if (ContextCompat.checkSelfPermission(AddCustomer.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        dispatchTakePicture();
                    }
                } else {
                    showPhotoStoredDialog();
                }
            }
        });

        closeButton = findViewById(R.id.buttonclose_ac);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields fresh so the check reflects what is typed now.
                customerName = nameField.getText().toString();
                customerCode = codeField.getText().toString();

                // Closes at once only when nothing was entered: no reading, empty code and name,
                // and no coordinates; anything else asks for confirmation first.
                if (readingEntered == false && customerCode.matches("") && customerName.matches("") && latitude == null) {
                    finish();
                } else {
                    showExitDialog();
                }
            }
        });

        locationClient = LocationServices.getFusedLocationProviderClient(this);

        // The result arrives later on the main thread; a null location leaves lastLocation unset.
        locationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    lastLocation = location;
                }
            }
        });

        saveButton = findViewById(R.id.button_actionsave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again on each tap so the saved values match the fields at that moment.
                customerName = nameField.getText().toString();
                customerCode = codeField.getText().toString();

                // matches("") is true only for an empty string, so one of name or code is enough
                // to pass.
                if ((customerName.matches("") && customerCode.matches(""))) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_customernamecode), Toast.LENGTH_LONG).show();
                } else if(readingEntered == true) {
                    // Only a real region id passes; -1, -2 and null all lead to the
                    // location-missing message and nothing is saved.
                    if(regionId != -1 && regionId != null && regionId != -2) {
                        Date currentTime = new Date();
                        // Produces a 15-character UTC string, date digits, an underscore, then
                        // time digits, independent of the device time zone.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        String timestamp = dateFormat.format(currentTime);

                        // The insert below runs on the thread that handles the click.
                        MeterReaderDatabase readingScoutDatabase = MeterReaderDatabase.getInstance(getApplication());

                            Project2 report = new Project2();
                            report.setCustomerType(customerType);
                            report.setCustomerName(nameField.getText().toString());
                            report.setCustomerCode(customerCode);

                            report.setConnectionIllegal(illegalConnection);

                            report.setRegionId(regionId);
                            report.setAddress1(address1Field.getText().toString());
                            report.setAddress2(address2Field.getText().toString());
                            report.setCity(cityField.getText().toString());
                            report.setPostcode(postcodeField.getText().toString());

                            // Contact is stored only when the field's text is non-null; an empty
                            // field still stores an empty string.
                            if (contactField.getText() != null) {
                                report.setCustomerContact(contactField.getText().toString());
                            }

                            // 0.01 marks a missing coordinate
                            if (latitude != null && longitude != null && latitude != 0.01 && longitude != 0.01){
                                report.setLatitude(latitude);
                                report.setLongitude(longitude);
                            } else if (lastLocation != null && lastLocation.getLatitude() != 0.01){
                                report.setLatitude(lastLocation.getLatitude());
                                report.setLongitude(lastLocation.getLongitude());
                            } else {
                                report.setLatitude(0.01);
                                report.setLongitude(0.01);
                            }

                        // -1 when the reading screen sent no typed value or when only a reason was
                        // given.
                        report.setManualValue(manualMeterValue);
                            report.setReadingVisible(meterValueVisible);

                            Boolean hasImage;
                            // hasImage records whether a photo path is stored.
                            if(scaledImagePath != null){
                                report.setImagePath(scaledImagePath);
                                hasImage = true;
                            } else {
                                hasImage = false;
                            }

                            // A report without a photo path is stored with hasImage false and no
                            // image path set.
                            report.setHasImage(hasImage);

                            // reason is set only when a reason was chosen.
                            if (!reasonCode.equals("none")) {
                                report.setReason(reasonCode);
                            }

                            if (illegalConnection == true) report.setConnectionIllegal(true);

                            // reportTimestamp holds the save time as a UTC yyyyMMdd_HHmmss string.
                            report.setReportTimestamp(timestamp);
                            // reportType holds "new_customer" or "missing_customer", derived from
                            // the radio selection.
                            report.setReportType(customerType.equals("new") ? "new_customer" : "missing_customer");

                            // Every saved report starts pending.
                            report.setPending(true);

                        readingScoutDatabase.getReportDao().insert(report);

                            Toast.makeText(getApplicationContext(), R.string.alert_reportsaved, Toast.LENGTH_LONG).show();
                            // The screen closes only after the insert and the confirmation toast.
                            finish();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.alert_locationmissing, Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_readingmissing), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * createTempFile adds random digits after the prefix, so two captures in the same second still
     * get distinct names. The path is kept in imagePath because the camera writes to it and
     * decodeScaledBitmap later reads it back.
     */
    private File createImageFile() throws IOException {
        Date currentTime = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timestamp = dateFormat.format(currentTime);
        String imageFileName = "MMR_" + timestamp + "_";
        // The app's own external pictures folder; FileProvider must expose it for the camera to
        // write there.
        File storageDir =
                getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        imageTimestamp = timestamp;
        imagePath = image.getAbsolutePath();

        return image;
    }

    /**
     * The full-size capture is deleted once the scaled copy is written, so only the scaled copy
     * stays in the pictures folder. The JPEG is written at quality 100.
     */
    private void saveScaledImage() throws IOException {

        // A null result from the decode makes compress throw, which also lands in
        // onActivityResult's catch.
        scaledBitmap = decodeScaledBitmap();

        Date currentTime = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timestamp = dateFormat.format(currentTime);
        String imageFileName = "MMR_" + timestamp + "_";
        File storageDir =
                getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        imageTimestamp = timestamp;
        // Set before writing, so after a failure onActivityResult replaces it with the full-size
        // path.
        scaledImagePath = image.getAbsolutePath();

        File scaledFile = new File(scaledImagePath);

        // A failed write reaches onActivityResult, which passes the full-size capture on instead.
        try (FileOutputStream scaledFileStream = new FileOutputStream(scaledFile)) {
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, scaledFileStream);
            scaledFileStream.flush();
        }
        // Reached only after a successful write; on an exception the full-size capture stays on
        // disk and is used instead.
        File delfile = new File(imagePath);
        delfile.delete();
    }


    /**
     * Does nothing when no camera app handles the intent or the file cannot be created; otherwise
     * the camera writes straight into the new file and reports back under request code 1.
     */
    private void dispatchTakePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            if (photoFile != null) {
                // The authority string must match the provider declared for the app, or
                // getUriForFile fails.
                Uri photoURI = FileProvider.getUriForFile(this, "com.mobile.wo.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    /**
     * Returns the placeholder at index 0 followed by the regions the DAO finds for the activity's
     * projectId field. The placeholder is the same shared object on every call.
     */
    private List<Region> loadRegions(Integer projectId) {
        MeterReaderDatabase readingScoutDatabase = MeterReaderDatabase.getInstance(getApplication());

        List<Region> regions = new ArrayList<>();

        placeholderRegion.setName("Region");
        placeholderRegion.setId(-2);
        regions.add(placeholderRegion);

        // Region order in the spinner is whatever order the DAO returns.
        List<Region> projectRegions = readingScoutDatabase.getRegionDao().findByProjectId(this.projectId);

        regions.addAll(projectRegions);

        return regions;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The sequence is camera (1), then scaling, then AddCustomerSaveReading
        // (3), which supplies the meter value and the visibility flag.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                saveScaledImage();
            } catch (Exception e){
                // The full-size capture path goes to the reading screen and later into the report
                // when scaling fails.
                System.err.println("LOOKOUT ERROR: Could not create ScaledImageFile");
                scaledImagePath = imagePath;
            }

            Intent reading = new Intent(AddCustomer.this, AddCustomerSaveReading.class);
            // The reading screen receives the photo path and the timestamp of the last created
            // file.
            reading.putExtra("PhotoPath", scaledImagePath);
            reading.putExtra("imageTS", imageTimestamp);

            startActivityForResult(reading, 3);
        }

        if (requestCode == 2 && resultCode == RESULT_OK) {
            // A missing extra yields 0.01, so only a returned latitude updates the displayed
            // coordinates.
            pinLatitude = data.getDoubleExtra("pinlat", 0.01);
            pinLongitude = data.getDoubleExtra("pinlong", 0.01);
            if(pinLatitude != 0.01){
                updateCoordinates();
            }
        }

        if (requestCode == 3 && resultCode == RESULT_OK) {
            // Without a pin the customer is placed where the photo was taken.
            if (latitude == null) {
                latitude = data.getDoubleExtra("phonelat", 0.01);
                longitude = data.getDoubleExtra("phonelong", 0.01);
            }

            // Defaults apply when the reading screen omits a value: -1 for no typed value, true
            // for visible.
            manualMeterValue = data.getIntExtra("ac_manualvalue", -1);
            meterValueVisible = data.getBooleanExtra("ac_valuevisible", true);

            // The photo path sets photoTaken to true. updateImageButtons then shows the
            // saved state on the picture button, while the reason path sets it to false and marks
            // the reason button instead.
            readingEntered = true;
            photoTaken = readingEntered;

            updateImageButtons();

            // A typed value is shown when present; otherwise the visibility flag is shown.
            if(manualMeterValue != -1) {
                readingText.setText("Meter value: " + manualMeterValue);
            } else {
                readingText.setText("Meter value visible: " + meterValueVisible);
            }
        }
    }

    /**
     * The first decode reads only the bounds. The longer side becomes 1024 and the shorter keeps
     * the aspect ratio. For example, 4000x3000 gives 1024x768 and 3000x4000 gives 768x1024. It
     * returns null only when the file cannot be opened or read.
     */
    private Bitmap decodeScaledBitmap(){
        int maxImageSize = 1024;
        try (FileInputStream boundsStream = new FileInputStream(imagePath)) {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are loaded.
            BitmapFactory.decodeStream(boundsStream,
                    null, o);

            Integer originalHeight = o.outHeight;
            Integer originalWidth = o.outWidth;

            Integer newWidth = 0;
            Integer newHeight = 0;

            // A square image takes the else branch, so 2000x2000 becomes 1024x1024.
            if(originalHeight > originalWidth) {
                newHeight = maxImageSize;
                newWidth = (int) Math.round((maxImageSize *
                        ((double)originalWidth / (double)originalHeight)));
            } else {
                newWidth = maxImageSize;
                newHeight = (int) Math.round((maxImageSize *
                        ((double)originalHeight / (double)originalWidth)));
            }

            // The full file is decoded here, then scaled to the target; because the target keeps
            // the aspect ratio, the crop in extractThumbnail removes at most a rounding pixel.
            Bitmap thumbImage = ThumbnailUtils.extractThumbnail(
                    BitmapFactory.decodeFile(imagePath), newWidth, newHeight);

            // Every result is turned 90 degrees clockwise, swapping its sides, so a 1024x768
            // thumbnail is stored as 768x1024.
            return rotateBitmap(thumbImage, 90f);

        } catch (IOException e) {
            System.err.println("LOOKOUT ERROR in addcustomerpage: Could not find image file to resize");
            return null;
        }
    }

    /**
     * Returns a new bitmap rotated about the origin with filtering on; the source bitmap is left
     * as it was.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, Float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     * Does nothing while readingEntered is false, so after a discard the buttons keep their
     * previous look until a new reading is stored.
     */
    private void updateImageButtons(){
        if(readingEntered){
            if (photoTaken){
                // Photo path: the picture button shows the saved state and the reason button is
                // greyed.
                reasonButton.setImageResource(R.drawable.ic_problem);
                reasonButton.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(this, R.color.colorGray)));
                addPictureButton.setImageResource(R.drawable.ic_savedstatus);
                addPictureButton.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(this, R.color.colorDarkRed)));
            } else {
                // Reason path: the reason button shows the saved state and the camera button is
                // greyed.
                reasonButton.setImageResource(R.drawable.ic_savedstatus);
                reasonButton.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(this, R.color.colorButton)));
                addPictureButton.setImageResource(R.drawable.ic_camera);
                addPictureButton.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(this, R.color.colorGray)));
            }
        }
    }

    /**
     * One request for both permissions, under code 100, whenever either is missing.
     */
    private void requestPermissions() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA,
                    android.Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            // Only the first result, the camera, is checked; an empty result from a cancelled
            // request also closes the screen, while a denied location alone does not.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
            }
        }
    }

    /**
     * Exit discards everything entered; Stay only closes the dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddCustomer.this);
        builder.setTitle(getResources().getString(R.string.label_alert));
        builder.setMessage(getResources().getString(R.string.alert_unsavedchanges));
        builder.setPositiveButton(getResources().getString(R.string.label_exit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.label_stay), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showReasonDialog(){
        // Labels and keys share the indices 1 to 3, so list position p maps to key p+1; for
        // example position 1 gives "meter_not_found".
        final TreeMap<Integer, String> reasonLabels = new TreeMap<>();
        reasonLabels.put(1, getString(R.string.dialogue_gateclosed));
        reasonLabels.put(2, getString(R.string.dialogue_meternotfound));
        reasonLabels.put(3, getString(R.string.dialogue_environmentrisk));

        final TreeMap<Integer, String> reasonKeys = new TreeMap<>();
        reasonKeys.put(1, "gate_closed");
        reasonKeys.put(2, "meter_not_found");
        reasonKeys.put(3, "danger_situation");

        CharSequence[] reasonList = new CharSequence[]{
                reasonLabels.get(1),
                reasonLabels.get(2),
                reasonLabels.get(3)};

        // Reset on each opening, so cancelling or saving without a choice leaves no reason stored.
        reasonText = "none";
        reasonCode = "none";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getResources().getString(R.string.label_reportnoreading));

        builder.setSingleChoiceItems(reasonList, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                reasonText = ((AlertDialog) dialog).getListView().getItemAtPosition(item).toString();
                reasonCode = reasonKeys.get(item+1);
            }
        });

        builder.setPositiveButton(getResources().getString(R.string.action_save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {// OK button
                // Save without a selection shows a warning and leaves readingEntered false.
                if(!reasonText.equals("none") && !reasonCode.equals("none")){
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_reasonreported) + reasonText, Toast.LENGTH_LONG).show();
                    readingEntered = true;
                    // false marks the reason path for updateImageButtons.
                    photoTaken = false;
                    readingText.setText(getResources().getString(R.string.alert_reasonreported) + reasonText);
                    updateImageButtons();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_noreason), Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog reportReasonAlert = builder.create();
        reportReasonAlert.show();
    }

    /**
     * OK clears the stored reading values and opens the reason list; cancelling that list then
     * leaves the screen with no reading stored.
     */
    private void showReasonStoredDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(AddCustomer.this);
        builder.setTitle(getResources().getString(R.string.label_alert));
        builder.setMessage(getResources().getString(R.string.alert_readingstored));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                readingEntered = false;
                manualMeterValue = -1;
                meterValueVisible = false;
                scaledImagePath = null;
                dialog.cancel();
                showReasonDialog();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * OK clears the reason and readingEntered, then starts a new capture when the camera
     * permission is held; the earlier meter value and image path stay until a new reading replaces
     * them.
     */
    private void showPhotoStoredDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(AddCustomer.this);
        builder.setTitle(getResources().getString(R.string.label_alert));
        builder.setMessage(getResources().getString(R.string.alert_readingstored));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                readingEntered = false;
                reasonText = "none";
                reasonCode = "none";
                // Check camera permission before taking picture!
                if (ContextCompat.checkSelfPermission(AddCustomer.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    dispatchTakePicture();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Copies the pin into the save coordinates, then shows them with up to six decimals rounded
     * toward positive infinity, e.g. 52.1234561 shows as 52.123457 and -1.2345671 as -1.234567.
     */
    private void updateCoordinates() {

        if (pinLatitude != null && pinLongitude != null) {
            latitude = pinLatitude;
            longitude = pinLongitude;
        }

        DecimalFormat df = new DecimalFormat("##.######");
        df.setRoundingMode(RoundingMode.CEILING);

        // The 0.01 sentinel in either coordinate leaves the text unchanged.
        if (latitude != 0.01 && longitude != 0.01) {
            coordinatesText.setText(df.format(latitude) + "   " + df.format(longitude));
        }
    }

}
