/*
 * Lets the user pick a coordinate by tapping a Mapbox satellite map and returns it to the calling
 * activity as the extras "pinlat" and "pinlong". onCreate takes a map centre and bounding box from
 * the project whose id arrives as "selectedprojectid", or else from built-in coordinates, and then
 * requests the map asynchronously. When onMapReady runs, it queues an offline tile download for
 * that box, centres the camera, registers the tap handler and starts the location engine if
 * fine-location permission is held. Each tap replaces the single pin and shows its coordinates,
 * and the pin button returns them, with 0.01 standing for no pin. Lifecycle calls are forwarded to
 * the MapView, and onPause deletes the last listed offline region.
 */
package com.mobile.wo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;

import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegionError;
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus;
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition;
import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.Project;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * Activity to pick a location by placing a pin on the map
 */

public class AddLocation extends AppCompatActivity implements  OnMapReadyCallback , MapboxMap.OnMapClickListener {
    private static final String TAG = AddLocation.class.getSimpleName();

    Toolbar toolbar;
    ImageView closeButton;
    TextView headingView;
    TextView subheadingView;
    TextView infoView;

    Button pinButton;

    // Map
    private MapView mapView;
    private MapboxMap mapboxMap;
    private Marker pinMarker;
    private TextView locationInfoView;

    // Map and location
    OfflineManager offlineManager;


    // Selected project and its bounding box; -1 (no project passed) uses the built-in coordinates
    Integer projectId = -1;
    /**
     * Map centre used by moveCamera. loadProject or useDefaultCoordinates fills it in onCreate
     * before the map is requested, so it is set by the time onMapReady reads it.
     */
    Double defaultLatitude;
    Double defaultLongitude;
    /**
     * Bounding box edges. onMapReady pairs north with east and south with west to form the two
     * corners of the offline download region.
     */
    Double northLatitude;
    Double southLatitude;
    Double eastLongitude;
    Double westLongitude;

    /**
     * Makes the no-pin hint appear at most once. After it has been shown, pressing the pin button
     * without a pin returns the 0.01 placeholders.
     */
    private boolean hintShown = false;
    /**
     * Compared with 15 in enableLocation, which sets up the Mapbox location component only while
     * this is below 15; the value assigned here is 1000.
     */
    Integer zoomThreshold = 1000;

    // Location
    private LocationEngine locationEngine;
    /**
     * A static nested class, so the location engine holds no implicit reference to the activity.
     * It is created in onCreate and passed to getLastLocation, requestLocationUpdates and
     * removeLocationUpdates.
     */
    private WeakLocationCallback engineCallback;
    long intervalMillis = 1000;
    /**
     * Five times the interval, 5000 ms, which lets the engine batch several fixes before
     * delivering them.
     */
    long maxWaitMillis = 5 * intervalMillis;
    /**
     * PRIORITY_NO_POWER asks the engine not to spend power on fixes of its own. onStart uses this
     * request when it resumes updates.
     */
    LocationEngineRequest locationRequest = new LocationEngineRequest.Builder(intervalMillis)
            .setPriority(LocationEngineRequest.PRIORITY_NO_POWER)
            .setMaxWaitTime(maxWaitMillis).build();

    /**
     * Returns results to the previous activity in an Intent
     */
    private View.OnClickListener pinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // getPinLatitude returns 0.01 when pinMarker is null. On a first press with no
                // pin, the hint shows and hintShown becomes true. A second press with no pin falls
                // to the else branch and returns pinlat 0.01 and pinlong 0.01. A pin at exactly
                // latitude 0.01 also takes the hint path on a first press.
                if (getPinLatitude() == 0.01 && hintShown == false) {
                    hintShown = true;
                    Toast toast = Toast.makeText(getApplicationContext(), R.string.label_clickonmap, Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    Intent resultIntent = new Intent();
                    Log.d(TAG, "latitude location:  "+getPinLatitude());
                    // The caller reads these two keys together with RESULT_OK, and the activity
                    // then finishes.
                    resultIntent.putExtra("pinlat", getPinLatitude());
                    resultIntent.putExtra("pinlong", getPinLongitude());
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            } catch (NullPointerException ex) {
                // A null pointer while reading the pin is handled like a missing pin, and it also
                // marks the hint as shown.
                hintShown = true;
                ex.printStackTrace();
                Toast toast = Toast.makeText(getApplicationContext(), R.string.label_clickonmap, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    };


    /**
     * Start the location updates if the user has granted the permission
     */
    @SuppressLint("MissingPermission")
    private void enableLocation() {
        // Only this permission check guards startLocationUpdates. Nothing here requests the
        // permission, so without it the user only sees a toast.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Get an instance of the component
            startLocationUpdates();

            if (zoomThreshold < 15) {
                final LocationComponent locationComponent = mapboxMap.getLocationComponent();

                mapboxMap.setStyle("mapbox://styles/mapbox/satellite-streets-v11", style -> {
                    LocationComponentActivationOptions.Builder builder = LocationComponentActivationOptions.builder(this , style);
                    // Keeps the component from starting its own engine alongside the one made in
                    // startLocationUpdates.
                    builder.useDefaultLocationEngine(false);
                    locationComponent.activateLocationComponent(builder.build());
                });
                // Enable to make component visible
                locationComponent.setLocationComponentEnabled(true);
                locationComponent.setRenderMode(RenderMode.COMPASS);
            }
        } else {
            // Tell the user the permission is missing
            Toast.makeText(getApplicationContext(), "Location permission needed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the latitude of the pin, or 0.01 if no pin was placed
     *
     * @return
     */
    private double getPinLatitude() {
        // pinMarker stays null until the first map tap, so 0.01 acts as the no-pin value that
        // pinClickListener tests for.
        if (pinMarker == null) {
            return 0.01;
        } else {
            return pinMarker.getPosition().getLatitude();
        }
    }

    /**
     * Returns the longitude of the pin, or 0.01 if no pin was placed
     *
     * @return
     */
    private double getPinLongitude() {
        // Uses the same 0.01 placeholder as getPinLatitude; pinClickListener tests only the
        // latitude one.
        if (pinMarker == null) {
            return 0.01;
        } else {
            return pinMarker.getPosition().getLongitude();
        }
    }

    /**
     * Load the bounding box of a project, or the default coordinates if it has none
     *
     * @param projectId
     */
    private void loadProject(Integer projectId) {
        MeterReaderDatabase meterReaderDatabase = MeterReaderDatabase.getInstance(AddLocation.this);
        Project selectedProject = meterReaderDatabase.getProjectDao().getById(projectId);

        // Check if the project has a bounding box
        Boolean useBb = false;
        // A null flag counts as false, so a project without the flag gets the built-in
        // coordinates.
        if (selectedProject.getBbDefined() != null) {
            useBb = selectedProject.getBbDefined();
        }
        if (useBb) {
            // All six values come from the project together, so the centre and the box always
            // share one source.
            defaultLatitude = selectedProject.getBbCenterLat();
            defaultLongitude = selectedProject.getBbCenterLong();
            northLatitude = selectedProject.getBbLatNorth();
            southLatitude = selectedProject.getBbLatSouth();
            eastLongitude = selectedProject.getBbLongEast();
            westLongitude = selectedProject.getBbLongWest();
        } else {
            useDefaultCoordinates();
        }
    }

    /**
     * Set up the location engine
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // Picks the best engine available on the device and asks once for its last known location.
        // Continuous updates begin only in onStart, and locationEngine stays null until this runs
        // from onMapReady.
        locationEngine = LocationEngineProvider.getBestLocationEngine(this);
        locationEngine.getLastLocation(engineCallback);
    }

    /**
     * Move camera to a position
     *
     * @param latitude
     * @param longitude
     */
    private void moveCamera(Double latitude, Double longitude) {

        // Position the coordinates in the middle of the map
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 13.0));
    }

    /**
     * Set default coordinates
     */
    private void useDefaultCoordinates() {
        // Project definition
        defaultLatitude = 51.998190;
        // Fallback used when no project id arrives or the project has no bounding box. The centre
        // 51.998190, 4.378318 lies inside the box: between south 51.929173 and north 52.093371,
        // and between west 4.248216 and east 4.496936.
        defaultLongitude = 4.378318;
        northLatitude = 52.093371;
        southLatitude = 51.929173;
        eastLongitude = 4.496936;
        westLongitude = 4.248216;
    }

    /**
     * When the map is ready to be used
     *
     * @param mapboxMap
     */
    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        // Stored for onMapClick, enableLocation, moveCamera and onDestroy, which rely on it after
        // this callback.
        this.mapboxMap = mapboxMap;

        // Create a map manager
        offlineManager = OfflineManager.getInstance(this);

        // Create a map
        mapboxMap.setStyle("mapbox://styles/mapbox/satellite-streets-v11", new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
            }
        });

        // Set the boundaries
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // The builder grows to include both points, so these two opposite corners span the whole
        // bounding box.
        boundsBuilder.include(new LatLng(northLatitude, eastLongitude));
        boundsBuilder.include(new LatLng(southLatitude, westLongitude));
        LatLngBounds bounds = boundsBuilder.build();

        // Tiles for zoom levels 8 through 16 are downloaded; the camera's zoom of 13 falls inside
        // this range.
        double minZoom = 8;
        double maxZoom = 16;
        // Screen density sets the pixel ratio, so tile resolution matches the device.
        float pixelRatio = this.getResources().getDisplayMetrics().density;

        // Download the tile definition
        OfflineTilePyramidRegionDefinition definition = new OfflineTilePyramidRegionDefinition(
                "mapbox://styles/mapbox/satellite-streets-v11", bounds, minZoom, maxZoom, pixelRatio);

        // Build a JSONObject with the offline region title,
        // convert it into string, and use it to create a metadata variable.
        // The metadata variable will later be passed to createOfflineRegion()
        byte[] metadata = null;
        // If encoding fails, metadata stays null and the region is still created without it.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FIELD_REGION_NAME", "Gouritz");
            String json = jsonObject.toString();
            metadata = json.getBytes("UTF-8");
        } catch (Exception exception) {
            Log.e(TAG, "Failed to encode metadata: " + exception.getMessage());
        }


        // Create the offlineregion
        offlineManager.createOfflineRegion(definition, metadata, new OfflineManager.CreateOfflineRegionCallback() {
            // Setting STATE_ACTIVE starts the download, and the observer then receives its status
            // changes and errors.
            @Override
            public void onCreate(OfflineRegion offlineRegion) {
                // Download request
                offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);
                // ...and observe the download's progress.
                offlineRegion.setObserver(new OfflineRegion.OfflineRegionObserver() {
                    @Override
                    public void onStatusChanged(OfflineRegionStatus status) {
                        if (!status.isComplete()) {
                            // Progress
                            status.isRequiredResourceCountPrecise();
                        }
                    }

                    @Override
                    public void onError(OfflineRegionError error) {
                        // If an error occurs, print to logcat
                        Log.e(TAG, "onError reason: " + error.getReason());
                        Log.e(TAG, "onError message: " + error.getMessage());
                    }

                    @Override
                    public void mapboxTileCountLimitExceeded(long limit) {
                        // Mapbox stops downloading once its tile count limit is reached, and the
                        // user is told with a toast.
                        Toast.makeText(getApplicationContext(), "Map tile limit exceeded.", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(String error) {
                // A failure to create the region is only logged, and the map remains usable.
                Log.e(TAG, "Error: " + error);
            }
        });

        // End: Set up download
        mapboxMap.addOnMapClickListener(this);

        // The null check leaves the camera where it is if no centre was set.
        if (defaultLatitude != null && defaultLongitude != null) {
            moveCamera(defaultLatitude, defaultLongitude);
        }

        // Enable the location, your gps location should now become visible
        enableLocation();
    }

    /**
     * When the map is tapped
     *
     * @param point
     * @return
     */
    @SuppressLint("WrongConstant")
    @Override
    public boolean onMapClick(@NonNull LatLng point) {

        try {
            // Clear previous marker and add a new one
            if (pinMarker != null) {
                // Removing the old marker first keeps a single pin, so the getPin methods read the
                // latest tap.
                mapboxMap.removeMarker(pinMarker);
            }

            // Display a pin on the map
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(point.getLatitude(), point.getLongitude()));
            pinMarker = mapboxMap.addMarker(markerOptions);

            // Use up to six digits
            DecimalFormat coordDecimalFormat = new DecimalFormat("##.######");
            // CEILING rounds toward positive infinity: 51.9981904 shows as 51.998191, and
            // -4.1234567 shows as -4.123456. Only the displayed text is rounded; the marker keeps
            // the full tap position.
            coordDecimalFormat.setRoundingMode(RoundingMode.CEILING);

            infoView.setText(getResources().getString(R.string.label_latitude) + coordDecimalFormat.format(point.getLatitude()) + "   " + getResources().getString(R.string.label_longitude) + coordDecimalFormat.format(point.getLongitude()));

            // Returning true marks the tap as consumed by this listener; the catch below returns
            // false instead.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast toast = Toast.makeText(getApplicationContext(), "Error getting cooridnates.", Toast.LENGTH_SHORT);
            toast.show();
            return false;
        }
    }

    // Overridden methods for MapView in AddLocation
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // locationEngine is null when the map never became ready or permission was missing.
        if (locationEngine != null) {
            locationEngine.removeLocationUpdates(engineCallback);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mapbox must be initialised with the access token before setContentView inflates the
        // MapView.
        Mapbox.getInstance(getApplicationContext(), getString(R.string.mapbox_access_token));

        setContentView(R.layout.activity_addlocation);

        // Get the toolbar of the application
        toolbar = findViewById(R.id.toolbarAddloc);
        closeButton = findViewById(R.id.buttonclose_al);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            projectId = extras.getInt("selectedprojectid");
        }
        // Any id other than -1 goes through loadProject.
        if (projectId != -1) {
            loadProject(projectId);
        } else {
            useDefaultCoordinates();
        }

        // End of project loading
        mapView = findViewById(R.id.addlocationmap);
        // The MapView receives the saved state before getMapAsync. onMapReady runs later, after
        // the coordinate fields above have been set.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(AddLocation.this);

        locationInfoView = findViewById(R.id.tv_locationinfo);
        // Initialise the engine callback weakref
        engineCallback = new WeakLocationCallback(AddLocation.this);
        locationInfoView.setText("Getting gps location...");

        headingView = findViewById(R.id.cv_heading);
        subheadingView = findViewById(R.id.cv_subheading);
        infoView = findViewById(R.id.cv_info);

        // Button to return the pin location
        pinButton = findViewById(R.id.getpinlocation);
        // Add listener to return the pin location
        pinButton.setOnClickListener(pinClickListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapboxMap is null if the map never became ready.
        if (mapboxMap != null) {
            mapboxMap.removeOnMapClickListener(this);
        }
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Each MapView lifecycle method is forwarded from the matching activity method, as the
        // Mapbox MapView requires.
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

        // Release the offline map space by deleting the last downloaded item
        if (offlineManager != null) {
            // Each onMapReady creates a new offline region. This code deletes only the last entry
            // of the listed array, and only when the list is non-empty; both the listing and the
            // deletion complete asynchronously.
            offlineManager.listOfflineRegions(new OfflineManager.ListOfflineRegionsCallback() {
                @Override
                public void onList(OfflineRegion[] offlineRegions) {
                    if (offlineRegions.length > 0) {
                        offlineRegions[offlineRegions.length - 1].delete(new OfflineRegion.OfflineRegionDeleteCallback() {
                            @Override
                            public void onDelete() {
                            }

                            @Override
                            public void onError(String error) {
                                Log.e(TAG, "On Delete error: " + error);
                            }
                        });
                    }
                }

                @Override
                public void onError(String error) {
                    Log.e(TAG, "onListError: " + error);
                }
            });
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reconnect the location engine
        if (locationEngine != null && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            // On the first start locationEngine is still null, so updates begin only on a later
            // onStart, after onMapReady has created the engine.
            locationEngine.requestLocationUpdates(locationRequest, engineCallback, getMainLooper());
        }

        mapView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (locationEngine != null) {
            // Pairs with the request in onStart, so the engine delivers nothing while the activity
            // is stopped.
            locationEngine.removeLocationUpdates(engineCallback);
        }
        mapView.onStop();
    }

    /**
     * Class callback for the location
     */
    private static class WeakLocationCallback implements LocationEngineCallback<LocationEngineResult> {

        WeakLocationCallback(AddLocation activity) {
            WeakReference<AddLocation> activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(@NonNull LocationEngineResult result) {
            result.getLastLocation();
        }

        @Override
        public void onFailure(@NonNull Exception ex) {
        }
    }
}
