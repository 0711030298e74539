package com.mobile.wo;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.chrisbanes.photoview.PhotoView;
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
import com.google.android.material.snackbar.Snackbar;

import java.text.DateFormat;
import java.util.Date;

/**
 * Activity to input a meter reading value and record the GPS location of the device
 */

public class AddCustomerSaveReading extends AppCompatActivity {

    Button saveButton;
    EditText readingInput;
    /**
     * Stays empty when the activity starts without extras. A missing "PhotoPath" key in present
     * extras replaces it with null.
     */
    String photoPath = "";          // Image path is passed when activity was created
    RadioButton visibleRadio;
    RadioButton hiddenRadio;
    PhotoView photoView;

    // Location engine
    private FusedLocationProviderClient fusedLocationClient;
    private SettingsClient settingsClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private LocationSettingsRequest settingsRequest;
    private Location lastLocation;
    /**
     * Restored from saved state, set true once updates start and by an accepted settings dialog.
     * It is cleared once the removal at returnResult completes, when the settings dialog is
     * declined or when the settings cannot be changed. It gates the restart in onResume.
     */
    private Boolean requestingUpdates;
    private String lastUpdatedTime;


    // Results
    private Integer manualValue = -1;
    /**
     * A latitude and longitude of 0.01 mean no location update has been applied yet. The getters
     * then fall back to deviceLocation.
     */
    private double latitude = 0.01;
    private double longitude = 0.01;
    /**
     * Last known location from getLastLocation, used only while no update has arrived. It stays
     * null if the provider had none.
     */
    private Location deviceLocation;
    private int accuracyRounded;
    private float accuracy;
    /**
     * Mirrors the radio buttons. When false, nothing is parsed, so manualValue keeps its initial
     * -1.
     */
    Boolean valueVisible = true;

    /**
     * Alert if the value is not filled in
     */
    private void showMissingValueDialog()
    {
        // The dialog only dismisses itself; the user stays here to type a value.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.label_reminder));
        alertDialogBuilder.setMessage(getResources().getString(R.string.alert_metervalue));
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Return to the previous activity by putting the data into an intent
     */
    private void returnResult()
    {
        // Keys must match what the calling activity reads. Coordinates are 0.01 when no location
        // exists at all. manualValue is -1 when the value is hidden.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("phonelat", getLatitudeValue());
        resultIntent.putExtra("phonelong", getLongitudeValue());
        resultIntent.putExtra("ac_manualvalue", manualValue);
        resultIntent.putExtra("ac_valuevisible", valueVisible);

        setResult(RESULT_OK, resultIntent);
        // Updates stop before finish so the callback no longer fires into a finishing activity.
        stopLocationUpdates();
        finish();
    }


    /**
     * Set up the image, the location services and the input fields
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcustomer_savereading);

        // Retrieve the received image and other data if exists
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            photoPath = extras.getString("PhotoPath");
        }

        // Get the image view
        photoView = findViewById(R.id.ac_image_placeholder);

        // Show the image from the file
        if(photoPath != null)
        {
            // decodeFile returns null for a missing or unreadable file, which leaves the view
            // blank instead of throwing.
            photoView.setImageBitmap(BitmapFactory.decodeFile(photoPath));
        }

        // Location object initialisation
        requestingUpdates = false;

        // These defaults must be set before restoreValuesFromBundle so they do not overwrite
        // restored values.
        lastUpdatedTime = "";

        // Update values using data stored in the Bundle.
        restoreValuesFromBundle(savedInstanceState);


        // Define a fused location provider client
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The cached location arrives asynchronously. If save is pressed first, the result carries
        // whatever coordinates exist at that moment.
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if(location != null)
                {
                    deviceLocation = location;
                }
            }
        });

        // Define settings request
        settingsClient = LocationServices.getSettingsClient(this);

        // Call when a new location is found by the fused location provider.
        createLocationCallback();
        // Order matters. The settings request is built from locationRequest, and
        // checkLocationSettings needs the request, the settings request and the callback.
        createLocationRequest();
        buildSettingsRequest();
        // This runs before any permission request. Without permission, the success handler skips
        // starting updates, and a later grant calls this again.
        checkLocationSettings();

        // Get the input field
        readingInput = findViewById(R.id.ac_inputreadingvalue);
        visibleRadio = findViewById(R.id.ac_button_visible);
        // Visible is the default, so a value is required unless the user picks the hidden option.
        visibleRadio.setChecked(true);
        visibleRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked)
                {
                    valueVisible = true;
                    readingInput.setVisibility(View.VISIBLE);
                }
            }
        });

        hiddenRadio = findViewById(R.id.ac_button_notvisible);
        hiddenRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked)
                {
                    valueVisible = false;
                    readingInput.setVisibility(View.INVISIBLE);
                    // Clearing the text also lets back navigation through, because onBackPressed
                    // refuses while any text is entered.
                    readingInput.setText("");
                }
            }
        });

        // Get save button
        saveButton = findViewById(R.id.ac_button_save);
        // Add listener to save the reading
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh the location values
                updateLocationFields();

                String readingStr = readingInput.getText().toString();

                // A hidden value skips validation, and manualValue keeps -1.
                if(valueVisible) {
                    // If the value is empty, remind the user to fill it in
                    if (readingStr.matches("")) {
                        showMissingValueDialog();
                        return;
                    } else {
                        try {
                            // Non-numeric or out-of-range input is caught and brings the reminder
                            // instead of a save. Examples are "12a", or "3000000000", which
                            // exceeds Integer.MAX_VALUE.
                            manualValue = Integer.parseInt(readingStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                            manualValue = -1;
                            showMissingValueDialog();
                            return;
                        }
                    }
                }

                // Return to the previous activity
                returnResult();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Updates stop while the screen is not in front; requestingUpdates stays, so onResume
        // starts them again.
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the location settings dialog: once accepted, onResume starts the updates.
        if (requestCode == 1) {
            requestingUpdates = resultCode == RESULT_OK;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("Lookout", "onRequestPermissionResult");
        // 34 must match the request code passed in requestLocationPermission.
        if (requestCode == 34) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i("Lookout", "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted; the assignment marks the updates as requested.
                if (requestingUpdates = true) {
                    Log.i("Lookout", "Permission granted, updates requested, starting location updates");
                    checkLocationSettings();
                }
            } else {
                // Permission denied: offer a way to the app settings screen.
                showSnackbar(R.string.permission_denied_explanation, R.string.action_settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Build intent that displays the App settings screen.
                        Intent intent = new Intent();
                        // Opens this package's app details page so the user can grant the
                        // permission by hand after a denial.
                        intent.setAction(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package",
                                "com.mobile.wo", null);
                        intent.setData(uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    // Go back to previous activity unless a meter value was entered
    @Override
    public void onBackPressed(){
        String enteredText = readingInput.getText().toString();

        // Any entered text blocks leaving, so a typed value is not dropped silently. An empty
        // field, which the hidden option guarantees, lets back through.
        if( enteredText.length() > 0)
        {
            Toast.makeText(getApplicationContext(), "Save reading or remove entered meter value !", Toast.LENGTH_LONG).show();
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * The page is resumed
     */
    @Override
    public void onResume()
    {
        // Updates restart here only while requestingUpdates is true, which a pause leaves as is.
        super.onResume();
        // Resume receiving location updates if they were requested, otherwise ask for permission.
        if (requestingUpdates && hasLocationPermission()) {
            checkLocationSettings();
        }
        else if (!hasLocationPermission()){
            requestLocationPermission();
        }
        // Update the location info
        updateLocationFields();

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Keys must match those read in restoreValuesFromBundle.
        savedInstanceState.putBoolean("requesting-location-updates", requestingUpdates);
        savedInstanceState.putParcelable("location", lastLocation);
        savedInstanceState.putString("last-updated-time-string",lastUpdatedTime);

        super.onSaveInstanceState(savedInstanceState);
    }

    // Return if device has location permission to access gps
    private boolean hasLocationPermission()
    {
        // Only fine location is checked, the same permission that is requested.
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Creates a callback for receiving location events.
     */
    private void createLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Only the most recent location of the delivered batch is kept.
                lastLocation = locationResult.getLastLocation();
                // Local wall-clock time of the last update, saved across recreation.
                lastUpdatedTime = DateFormat.getTimeInstance().format(new Date());

                // Copies the new location into latitude and longitude, replacing the 0.01
                // placeholders.
                updateLocationFields();
            }
        };
    }

    /**
     * Sets up the location request with a 1 second interval, a fastest interval of
     * 500 milliseconds and high accuracy.
     */
    private void createLocationRequest() {
        locationRequest = new LocationRequest();

        // Sets the desired interval for active location updates.
        locationRequest.setInterval(1000L);

        // Sets the fastest rate for active location updates.
        locationRequest.setFastestInterval(500L);

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Returns the latitude from the location updates, or from the last known
     * device location if no update was received.
     * @return
     */
    private double getLatitudeValue()
    {
        // Example: with no update yet and a cached latitude of 52.0, this returns 52.0. With
        // neither, it returns 0.01 as is.
        if( latitude == 0.01 && deviceLocation != null)
        {
            return deviceLocation.getLatitude();
        }
        else
        {
            return latitude;
        }
    }

    /**
     * Returns the longitude from the location updates, or from the last known
     * device location if no update was received.
     * @return
     */
    private double getLongitudeValue()
    {
        if( longitude == 0.01 && deviceLocation != null)
        {
            return deviceLocation.getLongitude();
        }
        else
        {
            return longitude;
        }
    }


    /**
     * Requests the {@link android.Manifest.permission#ACCESS_FINE_LOCATION} permission.
     * If the permission has been denied previously, a SnackBar will prompt the user to grant the
     * permission, otherwise it is requested directly.
     */
    private void requestLocationPermission() {
        // This is true after an earlier denial without "never ask again". The snackbar then
        // explains before asking again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            showSnackbar(R.string.permission_denied_explanation,
                    android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request permission
                            ActivityCompat.requestPermissions(AddCustomerSaveReading.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    34);
                        }
                    });

        } else {
            Log.i("Lookout", "Requesting permission");
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);
        }
    }

    /**
     * Shows a {@link Snackbar}.
     *
     * @param mainTextStringId The id for the string resource for the Snackbar text.
     * @param actionStringId   The text of the action item.
     * @param listener         The listener associated with the Snackbar action.
     */
    private void showSnackbar(final int mainTextStringId, final int actionStringId,
                              android.view.View.OnClickListener listener) {
        // LENGTH_INDEFINITE keeps the snackbar up until its action is tapped or it is replaced.
        Snackbar.make(findViewById(android.R.id.content),
                getString(mainTextStringId),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener).show();
    }


    /**
     * Uses a {@link SettingsClient} to check if the device has optimal location settings.
     */
    private void checkLocationSettings() {
        // Begin by checking if the device has the necessary location settings.
        com.google.android.gms.tasks.Task<LocationSettingsResponse> taskLocationSettings =
                settingsClient.checkLocationSettings(settingsRequest);


        taskLocationSettings.addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<LocationSettingsResponse>()
        {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.i("Lookout", "All location settings are satisfied.");

                // Start the location updates if the permission is granted.
                if(ContextCompat.checkSelfPermission(AddCustomerSaveReading.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED )
                {
                    // Settings can be satisfied before permission is granted. Without this check,
                    // requestLocationUpdates would throw a SecurityException.
                    fusedLocationClient.requestLocationUpdates(locationRequest,
                            locationCallback, Looper.myLooper());
                    requestingUpdates = true;
                }

                updateLocationFields();
            }
        });

        taskLocationSettings.addOnFailureListener(this, new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e )
            {
                // Only the two handled status codes change state. Any other code just refreshes
                // the fields.
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        Log.i("Lookout", "Location settings are not satisfied. Attempting to upgrade location settings ");
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            ResolvableApiException rae = (ResolvableApiException) e;
                            // The outcome comes back to this activity with request code 1.
                            rae.startResolutionForResult(AddCustomerSaveReading.this, 1);
                        } catch (IntentSender.SendIntentException sie)
                        {
                            Log.i("Lookout", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        String errorMessage = "Location settings are inadequate, and cannot be " +
                                "fixed here. Fix in Settings.";
                        Log.e("Lookout", errorMessage);
                        Toast.makeText(AddCustomerSaveReading.this, errorMessage, Toast.LENGTH_LONG).show();
                        // With the flag false, onResume no longer restarts updates.
                        requestingUpdates = false;
                }

                updateLocationFields();
            }
        });
    }

    /**
     * Removes location updates from the fused location provider.
     */
    private void stopLocationUpdates() {
        // It is a good practice to remove location requests when the activity is in a paused or
        // stopped state. Doing so helps battery performance and is especially
        // recommended in applications that request frequent location updates.
        fusedLocationClient.removeLocationUpdates(locationCallback)
                .addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                        requestingUpdates = false;
                    }
                });
    }

    /**
     * Sets the latitude, longitude and accuracy from the last received location.
     */
    private void updateLocationFields() {
        // This does nothing until a location exists, so the 0.01 placeholders survive until the
        // first update or restored location.
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
            accuracy = lastLocation.getAccuracy();
            // Math.round on a float rounds half up: 4.5 m gives 5 and 4.4 m gives 4.
            accuracyRounded = Math.round(accuracy);
            System.out.print("LOOKOUT update LOCATION SR function" + latitude + "longitude "+ longitude + "locationaccuracy "+accuracyRounded );
        }
    }

    private void buildSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        // Adds the location request to the builder.
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();
    }

    /**
     * Updates fields based on data stored in the bundle.
     *
     * @param savedInstanceState The activity state saved in the Bundle.
     */
    private void restoreValuesFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Update the value of requestingUpdates from the Bundle.
            if (savedInstanceState.keySet().contains("requesting-location-updates")) {
                // Only keys that are present overwrite the defaults set in onCreate.
                requestingUpdates = savedInstanceState.getBoolean("requesting-location-updates");
            }

            // Update the value of lastLocation from the Bundle.
            if (savedInstanceState.keySet().contains("location")) {
                lastLocation = savedInstanceState.getParcelable("location");
            }

            // Update the value of lastUpdatedTime from the Bundle.
            if (savedInstanceState.keySet().contains("last-updated-time-string")) {
                lastUpdatedTime = savedInstanceState.getString("last-updated-time-string");
            }
            // Applies a restored location so the coordinates are usable before the first new
            // update.
            updateLocationFields();
        }
    }
}
