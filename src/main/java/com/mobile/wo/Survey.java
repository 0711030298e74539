/*
 * Records a short household survey for one customer, passed in through the intent extras, together
 * with the device position. On creation it builds a high-accuracy fused location request and
 * checks the device location settings. When permission is held, it subscribes a callback that
 * copies each new fix into latitude, longitude and accuracy. Saving is refused until those three
 * values exist; then one pending customer_survey report row is inserted and the screen closes. The
 * requestingLocationUpdates flag ties the lifecycle together: onPause drops the subscription,
 * onResume restarts it while the flag and permission hold, and the flag, last fix and update time
 * survive recreation through the saved-state bundle.
 */
package com.mobile.wo;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.Project2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Survey extends AppCompatActivity {

    /**
     * These mirror the two check boxes through their listeners and stay null until the user
     * toggles one; saveSurvey reads the boxes directly instead.
     */
    Boolean gardenChecked;
    Boolean farmChecked;
    /**
     * Reported accuracy, rounded to a whole number of meters. It is null until the first fix, and
     * saveSurvey requires it along with latitude and longitude.
     */
    Integer accuracy;
    Float accuracyFloat;
    /**
     * Null until updateLocationFields sees a location, which keeps saving blocked until then.
     */
    Double latitude;
    Double longitude;
    TextView helpText;
    ImageView closeButton;
    Button saveButton;
    EditText hhSizeInput;
    /**
     * Taken from the editcustomerid extra. A missing key reads as 0 through Bundle.getInt, and no
     * extras at all leave it null.
     */
    Integer customerId;
    String customerName;
    CheckBox farmCheck;
    CheckBox gardenCheck;

    /**
     * Newest fix, set by the location callback or restored from the bundle; updateLocationFields
     * reads only this value.
     */
    private Location lastLocation;
    private String lastUpdatedTime;
    /**
     * Whether updates should be running. onResume restarts them only while this is true and
     * permission is held.
     */
    private Boolean requestingLocationUpdates;
    private LocationRequest locationRequest;
    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;
    private SettingsClient settingsClient;
    private LocationSettingsRequest locationSettingsRequest;

    /**
     * Wraps locationRequest for the settings check, so it must run after createLocationRequest,
     * which is the order onCreate uses.
     */
    private void createLocationSettingsRequest(){
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
    }

    private boolean hasLocationPermission() {
        int permissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Each delivery keeps only the result's most recent location, stamps it with the local time
     * and pushes it into the coordinate fields, so a later fix always replaces an earlier one.
     */
    private void createLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                lastLocation = locationResult.getLastLocation();
                lastUpdatedTime = DateFormat.getTimeInstance().format(new Date());
                updateLocationFields();
            }
        };
    }

    /**
     * Asks for a fix about every 1000 ms and accepts them as often as every 500 ms, at
     * high-accuracy priority.
     */
    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }



    /**
     * When the system says a rationale is due, nothing is requested until the user taps OK on the
     * indefinite snackbar. In both branches the request code is 34, the value
     * onRequestPermissionsResult matches.
     */
    private void requestLocationPermission(){
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);

        if (shouldProvideRationale) {
            showPermissionSnackbar(R.string.permission_denied_explanation,
                    android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request permission
                            ActivityCompat.requestPermissions(Survey.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    34);
                        }
                    });
        } else {
            Log.i("Lookout", "Requesting permission");
            // Request permission.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);
        }
    }

    /**
     * Nothing is stored without a location. If any of latitude, longitude or accuracy is still
     * null, the user gets a toast and the screen stays open for another try.
     */
    private void saveSurvey(){

        if (latitude != null && longitude != null && accuracy != null){
            // Survey has location info and can be saved
            Date currentTime = new Date();
            // Formats the save time in UTC as eight date digits, an underscore and six time
            // digits, 15 characters in all.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String timestamp = dateFormat.format(currentTime);

            // No image is taken here. The UTC timestamp is stored as the report timestamp.
            Boolean hasImage = false;
            String reportType = "customer_survey";
            // Pending records are the ones UploadQueue counts through
            // getReportDao().findByPending(true).
            Boolean pending = true;

            MeterReaderDatabase db = MeterReaderDatabase.getInstance(getApplication());

            Project2 newSurveyRecord = new Project2();
            newSurveyRecord.setCustomerId(customerId);
            newSurveyRecord.setCustomerName(customerName);
            newSurveyRecord.setHasImage(hasImage);
            newSurveyRecord.setReportTimestamp(timestamp);
            newSurveyRecord.setReportType(reportType);
            newSurveyRecord.setHasImage(hasImage);
            newSurveyRecord.setPending(pending);
            newSurveyRecord.setLatitude(latitude);
            newSurveyRecord.setLongitude(longitude);
            newSurveyRecord.setAccuracy(accuracy);
            // The answers travel in the report's reason, which the upload sends in custom_data.
            newSurveyRecord.setReason("household_size=" + hhSizeInput.getText() + ", farm=" + farmCheck.isChecked()
                    + ", garden=" + gardenCheck.isChecked());
            // For a household size typed as 5 with only the farm box ticked, the stored reason
            // reads household_size=5, farm=true, garden=false. An empty field leaves nothing after
            // the first equals sign.
            db.getReportDao().insert(newSurveyRecord);

            Toast.makeText(getApplicationContext(), R.string.alert_surveysaved, Toast.LENGTH_LONG).show();


            // Closing only after the insert and toast means the caller returns to a table that
            // already holds the new pending row.
            finish();
        }
        else{
            // warn user that no location is available yet
            Toast.makeText(getApplicationContext(), R.string.dialogue_locationcheck, Toast.LENGTH_LONG).show();
        }



    }

    /**
     * LENGTH_INDEFINITE keeps the message up until its action is tapped, so the listener is the
     * only way forward from it.
     */
    private void showPermissionSnackbar(int mainTextStringId, int actionStringId,
                                        View.OnClickListener listener) {
        Snackbar.make(findViewById(android.R.id.content),
                getString(mainTextStringId),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener).show();
    }

    /**
     * The settings check is asynchronous, and both listeners are bound to this activity, so they
     * run on the main thread. On success the callback is subscribed only if fine location is
     * granted at that moment; otherwise only the fields are refreshed, and onResume starts the
     * permission request.
     */
    private void startLocationUpdates() {
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(locationSettingsRequest);
        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.i("Lookout", "All location settings are satisfied.");

                if (ContextCompat.checkSelfPermission(Survey.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
                    // Looper.myLooper here is the main looper, so the callback and its field
                    // writes run on the main thread.
                    locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                    // onResume starts the updates again after a pause.
                    requestingLocationUpdates = true;
                }

                updateLocationFields();
            }
        });
        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The failure is read as an ApiException so that a branch can be chosen by status
                // code.
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        Log.i("Lookout", "Location settings are not satisfied. Attempting to upgrade " +
                                "location settings ");
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            ResolvableApiException rae = (ResolvableApiException) e;
                            // Request code 1 is what onActivityResult checks to set the flag from
                            // the user's answer.
                            rae.startResolutionForResult(Survey.this, 1);
                        } catch (IntentSender.SendIntentException sie) {
                            Log.i("Lookout", "PendingIntent unable to execute request.");
                        }
                        break;
                    // Settings that cannot be changed from here clear the flag, so onResume does
                    // not keep retrying. Any other status code only falls through to the field
                    // refresh.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        String errorMessage = "Location settings are inadequate, and cannot be " +
                                "fixed here. Fix in Settings.";
                        Log.e("Lookout", errorMessage);
                        Toast.makeText(Survey.this , errorMessage, Toast.LENGTH_LONG).show();
                        requestingLocationUpdates = false;
                }
                updateLocationFields();
            }
        });
    }

    /**
     * Called from onDestroy. requestingLocationUpdates turns false only once removal completes.
     */
    private void stopLocationUpdates(){
        locationClient.removeLocationUpdates(locationCallback)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        requestingLocationUpdates = false;
                    }
                });
    }

    /**
     * Leaves the previous values untouched when no fix exists yet. Math.round on the float
     * accuracy rounds half up, so 12.5 becomes 13 and 12.4 becomes 12.
     */
    private void updateLocationFields() {
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
            accuracyFloat = lastLocation.getAccuracy();
            accuracy = Math.round(accuracyFloat);

            Log.i("Lookout", "location lat " + latitude + "and longitude " + longitude + " accuracy " + accuracy);
        }
    }

    /**
     * Each value is restored only when its key is present. The refresh at the end lets a restored
     * fix make saving possible before any new update arrives.
     */
    private void restoreState(Bundle savedInstanceState){
        if (savedInstanceState != null) {
            // Update the value of requestingLocationUpdates from the Bundle.
            if (savedInstanceState.keySet().contains("requesting-location-updates")) {
                requestingLocationUpdates = savedInstanceState.getBoolean(
                        "requesting-location-updates");
            }

            // Update the value of lastLocation from the Bundle.
            if (savedInstanceState.keySet().contains("location")) {
                lastLocation = savedInstanceState.getParcelable("location");
            }

            // Update the value of lastUpdatedTime from the Bundle.
            if (savedInstanceState.keySet().contains("last-updated-time-string")) {
                lastUpdatedTime = savedInstanceState.getString("last-updated-time-string");
            }
            updateLocationFields();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        // Without extras, customerId and customerName stay null, the help text shows no name and a
        // saved row carries nulls for both.
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            customerId = extras.getInt("editcustomerid");
            customerName = extras.getString("editcustomername");
        }

        helpText = findViewById(R.id.survey_helptextdes);
        helpText.setText(customerName);

        // Defaults are set before restoreState, so any values in the bundle replace them.
        requestingLocationUpdates = false;
        lastUpdatedTime = "";

        restoreState(savedInstanceState);

        // The callback and the request must exist before the settings request is built, and all
        // three before startLocationUpdates uses them.
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        settingsClient = LocationServices.getSettingsClient(this);
        createLocationCallback();
        createLocationRequest();
        createLocationSettingsRequest();
        startLocationUpdates();


        hhSizeInput = findViewById(R.id.survey_hhsize);

        farmCheck = findViewById(R.id.farm);
        // Unticked before the listener is attached, so this call does not fire it and farmChecked
        // stays null.
        farmCheck.setChecked(false);

        farmCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    farmChecked = true;
                }else{
                    farmChecked = false;
                }
            }
        });

        gardenCheck = findViewById(R.id.garden);
        // Same as the farm box: cleared before its listener exists, leaving gardenChecked null
        // until the first toggle.
        gardenCheck.setChecked(false);

        gardenCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gardenChecked = true;
                }else{
                    gardenChecked = false;
                }
            }
        });


        saveButton = findViewById(R.id.button_actionsave_survey);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveSurvey();
            }
        });



        closeButton = findViewById(R.id.buttonclose_survey);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });





    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocationUpdates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates stop whenever the screen leaves the foreground; the flag stays, so onResume
        // starts them again.
        locationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the location settings dialog: once accepted, onResume starts the updates.
        if (requestCode == 1) {
            requestingLocationUpdates = resultCode == RESULT_OK;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Log.i("Lookout", "onRequestPermissionResult");
        // 34 is the code used by requestLocationPermission, so results of any other permission
        // request are ignored here.
        if (requestCode == 34) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i("Lookout", "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted.
                if(requestingLocationUpdates = true){
                    Log.i("Lookout", "Permission granted, updates requested, starting location updates");
                    // Runs the settings check again now that permission is held, and this time its
                    // success listener subscribes the callback.
                    startLocationUpdates();
                }
            } else {
                // On denial the snackbar's settings action opens this app's details screen, where
                // the permission can be granted by hand.
                showPermissionSnackbar(R.string.permission_denied_explanation,
                        R.string.action_settings, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package",
                                        "com.mobile.wo", null);
                                intent.setData(uri);
                                // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own
                                // task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // With the flag set and permission held, updates restart. Without permission the request
        // flow starts. With permission but the flag false, nothing starts here; that is left to
        // the settings check from onCreate or the settings dialog result.
        if (requestingLocationUpdates && hasLocationPermission()) {
            startLocationUpdates();
        }
        else if (!hasLocationPermission()) {
            requestLocationPermission();
        }
        // Refreshes so that a fix restored or received while paused is copied into the fields.
        updateLocationFields();
    }

    /**
     * The three keys written here match the ones restoreState reads back after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save whether the user has requested location updates or not
        savedInstanceState.putBoolean("requesting-location-updates", requestingLocationUpdates);
        // Save the current location
        savedInstanceState.putParcelable("location", lastLocation);
        // Save the time at which the current location was recorded
        savedInstanceState.putString("last-updated-time-string", lastUpdatedTime);

        super.onSaveInstanceState(savedInstanceState);
    }





}
