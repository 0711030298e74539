/*
 * Collects one meter reading for a customer whose photo was already taken, tags it with a GPS
 * position, stores it locally as a pending record and returns to the customer overview. onCreate
 * reads the customer, meter, photo and previous reading from the intent extras and shows the
 * photo. It then starts location tracking: a callback, a high-accuracy request and a settings
 * request are built in that order before checkLocationSettings subscribes to fused location
 * updates. Each fix lands in currentLocation, and updateLocation copies it into the latitude,
 * longitude and accuracy fields that saveReading writes. The requestingLocationUpdates flag links
 * the settings dialog result, the permission result, onResume and the saved instance state, so
 * updates restart after a pause or a recreation.
 */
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.common.api.ApiException;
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
import com.mobile.wo.database.Customer;
import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.RegionRecord;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class SaveReading extends AppCompatActivity {
    private static final String LOG_TAG = SaveReading.class.getSimpleName();
    /**
     * All three come from intent extras. meterId is both the id of the saved reading row and the
     * key used to look up the customer; customerId and projectId are only passed back to
     * CustomerOverview.
     */
    Integer customerId, meterId, projectId;
    String photoPath = "";
    String customerName = "";
    String imageTimestamp = "";
    /**
     * -1 means no value was entered. The save handler sets it back to -1 when parsing fails, so
     * the not-visible path saves -1.
     */
    private Integer manualValue = -1;
    RadioButton visibleRadio, notVisibleRadio;
    TextView lastReadingView;
    PhotoView photoView;
    Button saveButton;
    EditText readingInput;
    String region = "";
    /**
     * 0.01 is the starting value; saveReading treats a latitude still equal to 0.01 as "no fresh
     * fix" and uses lastKnownLocation instead. Longitude is not checked.
     */
    private double latitude = 0.01;
    private double longitude = 0.01;
    private float accuracy;
    /**
     * Math.round of accuracy, e.g. 12.6 m becomes 13. It stays 0 until a fix arrives.
     */
    private int roundedAccuracy;
    Boolean meterVisible = true;
    String lastMeterValue = "";
    String lastReadingDate = "";
    /**
     * Filled asynchronously by the getLastLocation success listener in onCreate; it stays null if
     * the provider has no last location.
     */
    private Location lastKnownLocation;
    private FusedLocationProviderClient fusedLocationClient;
    private SettingsClient settingsClient;
    private LocationRequest locationRequest;
    private LocationSettingsRequest locationSettingsRequest;
    private LocationCallback locationCallback;
    /**
     * Newest fix from the location callback, or the one restored from the saved bundle.
     */
    private Location currentLocation;
    /**
     * Set to false in onCreate before restoreLocationState, because onResume and
     * onSaveInstanceState unbox it and a null would throw.
     */
    private Boolean requestingLocationUpdates;
    /**
     * Time of the latest callback, formatted for the default locale; it is only saved and
     * restored, never shown.
     */
    private String lastUpdatedTimeString;

    /**
     * Reminder dialog shown when the meter is marked visible but the entered value is empty or not
     * a valid int; OK only closes it.
     */
    private void showManualValueAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.label_reminder));
        builder.setMessage(getResources().getString(R.string.alert_metervalue));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds a RegionRecord keyed by meterId, inserts it, marks the matching customer as read,
     * then opens CustomerOverview and closes this screen. The record is flagged pending, which is
     * what Settings counts through getByPending(true) before it allows logout.
     */
    private void saveReading() {

        Log.d(LOG_TAG + "_LOCATION", "current latitude: " + latitude + " current longitude:  " + longitude + " acc:" + accuracy);
        Log.d(LOG_TAG, manualValue + "");
        if (lastKnownLocation != null) {
            Log.d(LOG_TAG + "_LOCATION", "last latitude:" + lastKnownLocation.getLatitude() + "last longitude: " + lastKnownLocation.getLongitude() + " acc: " + lastKnownLocation.getAccuracy());
        }
        // The database instance is obtained with the application context, so it does not hold on
        // to this activity.
        MeterReaderDatabase mrd = MeterReaderDatabase.getInstance(getApplication());
        RegionRecord readRec = new RegionRecord();
        readRec.setId(meterId);
        // Fall back to the last known location when no fresh fix has arrived yet
        if (latitude == 0.01 && lastKnownLocation != null) {
            readRec.setLatitude(lastKnownLocation.getLatitude());
            readRec.setLongitude(lastKnownLocation.getLongitude());
            readRec.setAccuracy(Math.round(lastKnownLocation.getAccuracy()));
        } else {
            // The fields hold whatever updateLocation last copied. With no fix and no last known
            // location they are still 0.01, 0.01 and accuracy 0.
            readRec.setLatitude(latitude);
            readRec.setLongitude(longitude);
            readRec.setAccuracy(roundedAccuracy);
        }
        readRec.setManualValue(manualValue);
        readRec.setImagePath(photoPath);
        readRec.setTakenTimestamp(imageTimestamp);
        readRec.setCustomerName(customerName);
        readRec.setRegionName(region);
        readRec.setReadingVisible(meterVisible);

        // Pending marks the row as not yet processed; noReading false records that a reading was
        // actually taken, even when the meter was not visible.
        readRec.setPending(true);
        readRec.setNoReading(false);

        mrd.getReadingDao().insert(readRec);
        // The customer is found by the same meterId and flagged readingSaved, which ties the
        // customer row to the reading just inserted.
        Customer cusRec = mrd.getCustomerDao().getByMeterId(meterId);

        cusRec.setReadingSaved(true);
        mrd.getCustomerDao().update(cusRec);

        // The full table is read only to log its row count.
        List<RegionRecord> readlist = mrd.getReadingDao().getAll();
        Log.d(LOG_TAG, "Reading Table rows Count: " + readlist.size());
        Toast.makeText(getApplicationContext(), R.string.notification_readingsaved, Toast.LENGTH_LONG).show();

        // The extra keys "selCId" and "projectselected" carry the customer and project back to the
        // overview screen.
        Intent processedIntent = new Intent(SaveReading.this, CustomerOverview.class);
        processedIntent.putExtra("selCId", customerId);
        processedIntent.putExtra("projectselected", projectId);
        startActivity(processedIntent);
        // finish removes this screen, so pressing back on the overview does not reopen the saved
        // reading.
        finish();
    }


    /**
     * Wraps locationRequest, so createLocationRequest must run first, or a null request would be
     * added.
     */
    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
    }

    /**
     * Only fine location is checked; coarse permission alone counts as not granted.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Each delivered batch keeps only its last location, stamps the time and refreshes the fields
     * used by saveReading.
     */
    private void createLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                currentLocation = locationResult.getLastLocation();
                Log.d(LOG_TAG + "_LOCATION", "Trying to get current location");
                lastUpdatedTimeString = DateFormat.getTimeInstance().format(new Date());
                updateLocation();
            }
        };
    }

    /**
     * Asks for a fix about every second, accepts one every half second at most, at high accuracy.
     */
    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1_000L);
        locationRequest.setFastestInterval(500L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Uses request code 34, which onRequestPermissionsResult matches. When a rationale is due, the
     * system prompt waits until the user taps the snackbar action.
     */
    private void requestLocationPermission() {
        Log.d(LOG_TAG + "_LOCATION", "requestPermissions");

        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(SaveReading.this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION);

        if (shouldProvideRationale) {
          // Provide an additional rational to the user. This today happens if the user denies the
          // request previously, but didn't check the "Don't ask again" checkbox.
          showPermissionSnackbar(R.string.permission_denied_explanation, android.R.string.ok, new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  ActivityCompat.requestPermissions(SaveReading.this,
                          new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                          34);
              }
      });
        } else {
            Log.d(LOG_TAG, "Requesting permission");
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the request
            // previously and ticked the 'Don't ask again' checkbox.
            ActivityCompat.requestPermissions(SaveReading.this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    34);
        }
    }

    /**
     * Order matters: the settings request needs locationRequest, and the settings check needs both
     * the request and the callback.
     */
    private void setUpLocationTracking() {
        createLocationCallback();
        createLocationRequest();
        buildLocationSettingsRequest();
        checkLocationSettings();
    }

    /**
     * The snackbar is attached to the content view and stays until its action is tapped or it is
     * swiped away.
     */
    private void showPermissionSnackbar(final int mainTextStringId, final int actionStringId, View.OnClickListener listener) {
        Snackbar.make(findViewById(android.R.id.content),
                getString(mainTextStringId),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener)
                .show();

    }
    /**
     * On success with permission, updates start; on failure, the status code picks between a
     * system resolution dialog and a toast. Both paths finish by refreshing the fields from
     * currentLocation.
     */
    private void checkLocationSettings() {
        Task<LocationSettingsResponse> task = settingsClient
                .checkLocationSettings(locationSettingsRequest);
        task.addOnSuccessListener(SaveReading.this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse value) {
                // All location settings are satisfied.
                if (ContextCompat.checkSelfPermission(SaveReading.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Looper.myLooper() is the looper of the thread running this success listener,
                    // which is registered with the activity, so callbacks arrive there.
                    fusedLocationClient.requestLocationUpdates(locationRequest,
                            locationCallback, Looper.myLooper());
                    // onResume starts the updates again after a pause.
                    requestingLocationUpdates = true;
                    Log.d(LOG_TAG + "_LOCATION", "All location settings are satisfied.");
                }
                    Log.d(LOG_TAG + "_LOCATION", "All location settings are NOT satisfied.");
                updateLocation();
                }
        });
        task.addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    int statusCode = ((ApiException) e).getStatusCode();
                    // Status codes other than the two handled ones fall through without action.
                    switch (statusCode) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            Log.d(LOG_TAG + "_LOCATION", "Location settings are not satisfied. Attempting to upgrade location settings ");
                            try {
                                ResolvableApiException rae = (ResolvableApiException) e;
                                // Request code 1 makes the dialog's answer arrive in
                                // onActivityResult.
                                rae.startResolutionForResult(SaveReading.this, 1);

                            } catch (IntentSender.SendIntentException sie) {
                                Log.d(LOG_TAG, "PendingIntent unable to execute request.");
                            }
                            break;

                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            String errorMessage = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
                            Log.e(LOG_TAG, errorMessage);

                            Toast.makeText(SaveReading.this, errorMessage, Toast.LENGTH_LONG).show();
                            // With the flag false, onResume does not try the settings check again.
                            requestingLocationUpdates = false;
                    }

                    updateLocation();
                }
            });
    }

    /**
     * Removes the callback; the flag is cleared only once the removal task completes.
     */
    private void stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        requestingLocationUpdates = false;
                    }
                });
    }

    /**
     * Copies currentLocation into the fields only when it exists; otherwise they keep their
     * previous values, which start as 0.01.
     */
    private void updateLocation() {
        if (currentLocation != null) {
            latitude = currentLocation.getLatitude();
            longitude = currentLocation.getLongitude();
            accuracy = currentLocation.getAccuracy();
            roundedAccuracy = Math.round(accuracy);
            Log.d(LOG_TAG + "_LOCATION", "Update LOCATION SR function lat: " + latitude + "longitude " + longitude + "locationaccuracy " + roundedAccuracy);
        }
        Log.d(LOG_TAG + "_LOCATION", "trying to update location failed");
    }

    /**
     * Reads the same three keys that onSaveInstanceState writes, each only if present, then
     * refreshes the fields from the restored location.
     */
    private void restoreLocationState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.keySet().contains("requesting-location-updates")) {
                requestingLocationUpdates = savedInstanceState.getBoolean("requesting-location-updates");
            }

            if (savedInstanceState.keySet().contains("location")) {
                currentLocation = savedInstanceState.getParcelable("location");
            }

            if (savedInstanceState.keySet().contains("last-updated-time-string")) {
                lastUpdatedTimeString = savedInstanceState.getString("last-updated-time-string");
            }
            updateLocation();
        }
    }

    /**
     * Three cases: a typed value blocks leaving with a toast; a not-visible selection asks for
     * confirmation first; otherwise back works as usual.
     */
    @Override
    public void onBackPressed() {
        notVisibleRadio = findViewById(R.id.button_notvisible);
        if (readingInput.getText().toString().length() > 0) {
            Toast.makeText(getApplicationContext(), "Save reading or remove entered meter value !", Toast.LENGTH_LONG).show();
        } else if (notVisibleRadio.isChecked()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.label_alert));
            builder.setMessage("Are you sure you want to exit without saving the reading?");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    // Leaving after confirmation saves nothing.
                    finish();
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            Log.d(LOG_TAG, "reading value: " + readingInput.getText().toString());
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_reading);

        Toolbar myToolbar = findViewById(R.id.toolbar_reading);
        myToolbar.setTitle(customerName);

        // getInt returns 0 for a missing key and getString returns null; a null photoPath makes
        // the save button show "Image not found!".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            customerId = extras.getInt(("selCId"));
            photoPath = extras.getString("PhotoPath");
            meterId = extras.getInt("C_meterid");
            customerName = extras.getString("Cname");
            imageTimestamp = extras.getString("imageTS");
            region = extras.getString("reading_region");
            lastMeterValue = extras.getString("lastmeterval");
            lastReadingDate = extras.getString("lastdate");
            projectId = extras.getInt("selectedproject");
        }
        myToolbar.setTitle(customerName);
        Log.d(LOG_TAG, photoPath);
        photoView = findViewById(R.id.image_placeholder);
        // decodeFile returns null when the file cannot be decoded, which leaves the photo view
        // empty.
        photoView.setImageBitmap(BitmapFactory.decodeFile(photoPath));

        // These defaults are set before restoreLocationState so that restored values override
        // them.
        requestingLocationUpdates = false;
        lastUpdatedTimeString = "";
        restoreLocationState(savedInstanceState);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The result arrives later; until then, and if it is null, saveReading cannot fall back to
        // a last known location.
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // Got last known location. In some rare situations this can be null.
                if (location != null) {
                lastKnownLocation = location;
                }
            }
        });
        settingsClient = LocationServices.getSettingsClient(this);
        // Called only after fusedLocationClient and settingsClient are assigned, because
        // checkLocationSettings uses both.
        setUpLocationTracking();

        readingInput = findViewById(R.id.inputreadingvalue);
        visibleRadio = findViewById(R.id.button_visible);
        // Visible is the default, so meterVisible starts true, matching the field's initial value.
        visibleRadio.setChecked(true);
        visibleRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    meterVisible = true;
                    readingInput.setVisibility(View.VISIBLE);
                }
            }
        });
        notVisibleRadio = findViewById(R.id.button_notvisible);
        // Hiding and clearing the input means neither the save handler nor onBackPressed sees an
        // old value once the meter is marked not visible.
        notVisibleRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    meterVisible = false;
                    readingInput.setVisibility(View.INVISIBLE);
                    readingInput.setText("");
                }
            }
        });
        lastReadingView = findViewById(R.id.tv_lastreading);
        // A previous value of "-1" is shown as the not-visible label; for example "-1" gives the
        // last-value label with not visible, while "4521" shows 4521. The date follows after three
        // spaces.
        lastReadingView.setText( (!"-1".equals(lastMeterValue) ? getResources().getString(R.string.label_lastmetervalue) + lastMeterValue : getResources().getString(R.string.label_lastmetervalue) + getResources().getString(R.string.label_notvisible)) + "   " + getResources().getString(R.string.label_date) + lastReadingDate);

        saveButton = findViewById(R.id.button_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (photoPath != null) {
                    // Refreshes the fields from the newest fix right before saving.
                    updateLocation();
                    String value = readingInput.getText().toString();
                    // The not-visible path saves at once without reading the input.
                    if (meterVisible == false) {
                        saveReading();
                    } else {
                        // matches("") is true only for an empty string. A value of only spaces
                        // reaches parseInt, fails, and brings the same reminder.
                        if (value.matches("")) {
                            showManualValueAlert();
                            Log.d(LOG_TAG, "manual value should be -1 and is " + manualValue);
                        } else {
                            try {
                                // Input that cannot be parsed or does not fit an int (for example
                                // "99999999999") throws. Nothing is saved; the user is reminded
                                // to enter the meter value.
                                manualValue = Integer.parseInt(value);
                            } catch (Exception e) {
                                e.printStackTrace();
                                manualValue = -1;
                                showManualValueAlert();
                                return;
                            }
                            saveReading();

                            Log.d(LOG_TAG, "manual value should be -1 but no alert,save reading" + manualValue);
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Image not found!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates when the screen is destroyed; onPause has already removed them once, which
        // only repeats the removal.
        stopLocationUpdates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates stop while the screen is not in front; the flag stays, so onResume starts them
        // again.
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the location settings dialog: once accepted, onResume starts the updates.
        if (requestCode == 1) {
            // A cancelled dialog sets the flag to false, so onResume does not start updates.
            requestingLocationUpdates = resultCode == RESULT_OK;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        Log.d(LOG_TAG + "_LOCATION", "onRequestPermissionResult");
        // 34 is the code used by requestLocationPermission.
        if (requestCode == 34) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.d(LOG_TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted.
                // Assigns the flag, so location updates always start here
                if (requestingLocationUpdates = true) {
                    Log.d(LOG_TAG, "Permission granted, updates requested, starting location updates");
                    checkLocationSettings();
                }
            } else {
                // When permission is denied, the snackbar action opens this app's details page in
                // system settings, where the user can grant it.
                showPermissionSnackbar(R.string.permission_denied_explanation, R.string.action_settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Build intent that displays the App settings screen.
                        Intent intent = new Intent();
                        intent.setAction(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", "com.mobile.wo", null);
                        intent.setData(uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * With the flag set and permission granted, updates restart; without permission, the request
     * is shown. With permission but no flag, nothing starts. The fields are refreshed in all three
     * cases.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (requestingLocationUpdates && hasLocationPermission()) {
            checkLocationSettings();
        } else if (!hasLocationPermission()) {
            requestLocationPermission();
        }
        updateLocation();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // These keys are the ones restoreLocationState reads back after recreation.
        savedInstanceState.putBoolean("requesting-location-updates", requestingLocationUpdates);
        savedInstanceState.putParcelable("location", currentLocation);
        savedInstanceState.putString("last-updated-time-string", lastUpdatedTimeString);
        super.onSaveInstanceState(savedInstanceState);
    }

}
