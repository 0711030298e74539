/*
 * Shows one project's customers as map pins, with separate pins for visited and unvisited
 * customers. onCreate reads a project id and optional region ids from the launching intent and
 * takes the camera centre and bounding box from the project record or from a fixed fallback box.
 * It then starts the map asynchronously. Once the map is ready it requests an offline tile region
 * for that box, enables the location component if fine-location permission is granted, and starts
 * LoadCustomersTask, which queries customers off the main thread and then draws the pins, installs
 * the click handler and moves the camera. The search bar works on the markers already on the map,
 * and most lifecycle overrides forward to the MapView and start or stop location updates.
 */
package com.mobile.wo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;

import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegionError;
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus;
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition;
import com.mobile.wo.database.Customer;
import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.Project;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustomerMapView extends AppCompatActivity {

    /**
     * Read from the "pidmap" extra. The value -1 selects the fallback box instead of a project
     * lookup. The id is also passed to the customer queries and to the customer screen opened by a
     * marker click.
     */
    Integer projectId;
    private LocationEngine locationEngine;
    private Location currentLocation;
    /**
     * Filled by loadCustomers only when no region filter is given, with one query per visit
     * status.
     */
    List<Customer> visitedCustomers;
    List<Customer> unvisitedCustomers;

    /**
     * Filled only when regions are selected. Each region's query results are appended, so the
     * lists follow the order of the region ids.
     */
    List<Customer> visitedCustomersInRegions;
    List<Customer> unvisitedCustomersInRegions;
    /**
     * sanitizeCoordinates edits its argument in place and returns it, so each Sanitized list is
     * the same object as its raw list. refreshMarkers reads only these four lists.
     */
    List<Customer> unvisitedCustomersSanitized;
    List<Customer> unvisitedInRegionsSanitized;
    List<Customer> visitedCustomersSanitized;
    List<Customer> visitedInRegionsSanitized;
    /**
     * Decoded once in onCreate and wrapped in the two icons that addMarkers chooses between by
     * visit status.
     */
    Bitmap notVisitedBitmap;
    Bitmap visitedBitmap;
    com.mapbox.mapboxsdk.annotations.Icon notVisitedIcon;
    com.mapbox.mapboxsdk.annotations.Icon visitedIcon;
    /**
     * Reset to null on each marker click and set only when the customer lookup succeeds.
     */
    Integer selectedCustomerId;
    /**
     * Set by loadProjectLocation or setDefaultBounds before the map callback runs. The callback
     * reads the four bounds values to build the offline region, so they must be non-null by then.
     */
    Double cameraLatitude;
    Double cameraLongitude;
    Double boundsNorthLatitude;
    Double boundsSouthLatitude;
    Double boundsEastLongitude;
    Double boundsWestLongitude;
    Location lastKnownLocation;
    MapView mapView;
    Toolbar toolbar;
    ImageView filterButton;
    ImageView listButton;
    SearchView searchView;
    OfflineManager offlineManager;
    com.mapbox.mapboxsdk.maps.MapboxMap mapboxMap;
    /**
     * Replaced in onCreate by the "selectedregions" extra. A null or empty list means no region
     * filter in both loadCustomers and refreshMarkers.
     */
    List<Integer> selectedRegions = new ArrayList();
    /**
     * Fallback camera centre, used by setDefaultBounds and by LoadCustomersTask when the camera
     * fields are null.
     */
    Double defaultLatitude = 51.99819;
    Double defaultLongitude = 4.378318;
    long updateInterval = 1000L;
    long maxWaitTime = 5L * updateInterval;
    /**
     * The interval is updateInterval (1000 ms), and the maximum wait is 5 × 1000 = 5000 ms.
     */
    LocationEngineRequest locationRequest = new LocationEngineRequest.Builder(updateInterval).setPriority(LocationEngineRequest.PRIORITY_NO_POWER).setMaxWaitTime(maxWaitTime).build();
    /**
     * The single callback instance given to getLastLocation and requestLocationUpdates. onStop,
     * onDestroy and onBackPressed pass this same instance to removeLocationUpdates to unregister
     * it.
     */
    private LocationUpdateCallback locationCallback = new LocationUpdateCallback(this);

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mapbox must be initialised with the access token before setContentView inflates the
        // layout's MapView.
        Mapbox.getInstance(getApplicationContext(), getString(R.string.mapbox_access_token));

        setContentView(R.layout.activity_customer_mapview);

        toolbar = findViewById(R.id.toolbarCLMV);
        toolbar.setTitle("");

        // With no extras, projectId and selectedRegions keep their field values.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            projectId = extras.getInt("pidmap");
            selectedRegions = extras.getIntegerArrayList("selectedregions");
        }
        toolbar.setTitle(getResources().getString(R.string.title_locations));

        // One of these two branches must run before the map callback, because that callback reads
        // the bounds fields.
        if (projectId != -1) {
            loadProjectLocation(projectId);
        } else {
            setDefaultBounds();
        }

        // The permission result is not handled here. enableLocationComponent checks the permission
        // again once the map is ready.
        requestLocationPermission();

        notVisitedBitmap = BitmapFactory.decodeResource(getResources(), com.mobile.wo.R.mipmap.ic_pincustomer);
        visitedBitmap = BitmapFactory.decodeResource(getResources(), com.mobile.wo.R.mipmap.ic_pincustomerchecked);
        notVisitedIcon = com.mapbox.mapboxsdk.annotations.IconFactory.recreate("notvisitedicon", notVisitedBitmap);
        visitedIcon = com.mapbox.mapboxsdk.annotations.IconFactory.recreate("visited", visitedBitmap);

        // Instantiate and set the MapView
        mapView = findViewById(R.id.customermap);
        // The MapView needs onCreate with the saved state before getMapAsync and before the later
        // lifecycle calls forwarded to it.
        mapView.onCreate(savedInstanceState);
        // Runs on the main thread once the map exists. It stores the map in the field that the
        // search handlers, refreshMarkers and LoadCustomersTask rely on.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final com.mapbox.mapboxsdk.maps.MapboxMap mapboxMap) {
                CustomerMapView.this.mapboxMap = mapboxMap;
                offlineManager = OfflineManager.getInstance(CustomerMapView.this);
                // A streets style is set first. When permission is granted,
                // enableLocationComponent later sets the satellite style, which replaces it.
                mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(Style style) {
                    }
                });

                // Only two corners are added, north-east and south-west. With the fallback box
                // these are (52.093371, 4.496936) and (51.929173, 4.248216).
                com.mapbox.mapboxsdk.geometry.LatLngBounds.Builder boundsBuilder =
                        new com.mapbox.mapboxsdk.geometry.LatLngBounds.Builder();

                boundsBuilder.include(new com.mapbox.mapboxsdk.geometry.LatLng(boundsNorthLatitude, boundsEastLongitude));
                boundsBuilder.include(new com.mapbox.mapboxsdk.geometry.LatLng(boundsSouthLatitude, boundsWestLongitude));

                com.mapbox.mapboxsdk.geometry.LatLngBounds bounds = boundsBuilder.build();
                // The offline region covers the bounds at zoom levels 8 to 16, with the pixel
                // ratio taken from the screen density.
                OfflineTilePyramidRegionDefinition definition = new OfflineTilePyramidRegionDefinition(
                        "mapbox://styles/mapbox/satellite-streets-v11", bounds, 8, 16, CustomerMapView.this.getResources().getDisplayMetrics().density);

                // The region name is stored as UTF-8 JSON metadata. If encoding fails, metadata is
                // null and the region is still created.
                byte[] metadata;
                try {
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("FIELD_REGION_NAME", "Gouritz");
                    String json = jsonObject.toString();
                    metadata = json.getBytes("UTF-8");
                } catch (Exception e) {
                    Log.e("LOOKOUT", "Failed to encode metadata: " + e.getMessage());
                    metadata = null;
                }

                // Creation is asynchronous. On success the region is set active to start
                // downloading, and its observer logs errors and shows a toast when the tile limit
                // is reached.
                offlineManager.createOfflineRegion(definition, metadata, new OfflineManager.CreateOfflineRegionCallback() {
                    @Override
                    public void onCreate(OfflineRegion offlineRegion) {
                        offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);
                        offlineRegion.setObserver(new OfflineRegion.OfflineRegionObserver() {
                            @Override
                            public void onStatusChanged(OfflineRegionStatus status) {

                            }

                            @Override
                            public void onError(OfflineRegionError error) {
                                Log.e("LOOKOUT", "onError reason: " + error.getReason());
                            }

                            @Override
                            public void mapboxTileCountLimitExceeded(long limit) {
                                Log.e("LOOKOUT", "Mapbox tile count limit exceeded: " + limit);
                                Toast.makeText(getApplicationContext(), "Map tile limit exceeded.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        Log.e("LOOKOUT", "Error: " + error);
                    }
                });


                // The camera is moved here and again after the customers load.
                if (cameraLatitude != null && cameraLongitude != null) {
                    moveCamera(cameraLatitude, cameraLongitude);
                }

                enableLocationComponent();

                // Started only after mapboxMap is set, because onPostExecute uses it without a
                // null check.
                LoadCustomersTask task = new LoadCustomersTask();
                task.execute();
            }
        });

        searchView = findViewById(R.id.searchbarmap);
        // On submit, a marker is removed when neither its title (customer name) nor its snippet
        // (external id) contains the query, ignoring case. For example, the query "12" keeps a
        // marker whose snippet is "A120".
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (mapboxMap != null) {
                    List<Marker> markers = mapboxMap.getMarkers();
                    if (markers != null && Integer.valueOf(markers.size()) != 0) {
                        for (int i = 0; i < markers.size(); i++) {
                            if (!markers.get(i).getTitle().toLowerCase().contains(query.toLowerCase()) && !markers.get(i).getSnippet().toLowerCase().contains(query.toLowerCase())) {
                                mapboxMap.removeMarker(markers.get(i));
                            }
                        }
                    }
                }

                // Returning false leaves the submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        });

        // Closing the search clears every marker and redraws from the cached lists with
        // refreshMarkers, without querying the database again.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (mapboxMap != null) {
                    List<Marker> markers = mapboxMap.getMarkers();
                    for (int i = 0; i < markers.size(); i++) {
                        mapboxMap.removeMarker(markers.get(i));
                    }

                    refreshMarkers();
                }

                return false;
            }
        });

        // The list button closes this screen and returns to the previous activity.
        listButton = findViewById(R.id.listbutton);
        listButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // The filter button stays in the layout but is hidden on this screen.
        filterButton = findViewById(R.id.filterbuttonmv);
        filterButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs a synchronous database lookup from onCreate. A null bbDefined flag counts as false and
     * falls back to the default box.
     */
    private void loadProjectLocation(Integer pid) {
        Project project = MeterReaderDatabase.getInstance(this).getProjectDao().getById(pid);
        if ((project.getBbDefined() != null ? project.getBbDefined() : false)) {
            cameraLatitude = project.getBbCenterLat();
            cameraLongitude = project.getBbCenterLong();
            boundsNorthLatitude = project.getBbLatNorth();
            boundsSouthLatitude = project.getBbLatSouth();
            boundsEastLongitude = project.getBbLongEast();
            boundsWestLongitude = project.getBbLongWest();
        } else {
            setDefaultBounds();
        }
    }

    /**
     * Fixed fallback box, with the camera at the default centre. The north/south values are
     * latitudes and the east/west values are longitudes.
     */
    private void setDefaultBounds() {
        cameraLatitude = defaultLatitude;
        cameraLongitude = defaultLongitude;
        boundsNorthLatitude = 52.093371;
        boundsSouthLatitude = 51.929173;
        boundsEastLongitude = 4.496936;
        boundsWestLongitude = 4.248216;
    }

    /**
     * Works only with fine-location permission; otherwise it asks again. It builds the engine
     * first and activates the component only if an engine was obtained.
     */
    @SuppressLint("MissingPermission")
    private void enableLocationComponent() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initLocationEngine();

            if (locationEngine != null) {
                // The location component is fetched before the style change and used inside the
                // style callback, since activation needs the loaded style.
                com.mapbox.mapboxsdk.location.LocationComponent locationComponent = mapboxMap.getLocationComponent();
                mapboxMap.setStyle("mapbox://styles/mapbox/satellite-streets-v11", new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(Style style) {
                        com.mapbox.mapboxsdk.location.LocationComponentActivationOptions.Builder builder
                                = com.mapbox.mapboxsdk.location.LocationComponentActivationOptions.builder(CustomerMapView.this, style);
                        // Turning off the default engine keeps the component from creating its own
                        // location engine.
                        builder.useDefaultLocationEngine(false);
                        locationComponent.activateLocationComponent(builder.build());
                    }
                });
            }

        } else {
            requestLocationPermission();
        }
    }

    /**
     * Called from LoadCustomersTask's background thread. For example, region ids [3, 7] make four
     * queries, visited and unvisited for each region, with region 3's results added before region
     * 7's.
     */
    private void loadCustomers(Integer pid, List<Integer> regionIds) {
        MeterReaderDatabase database = MeterReaderDatabase.getInstance(getApplication());

        if (regionIds == null || regionIds.size() == 0) {
            visitedCustomers = database.getCustomerDao().getCustomersByProjectAndStatus(pid, true);
            unvisitedCustomers = database.getCustomerDao().getCustomersByProjectAndStatus(pid, false);

            visitedCustomersSanitized = sanitizeCoordinates(visitedCustomers);
            unvisitedCustomersSanitized = sanitizeCoordinates(unvisitedCustomers);
        } else {
            visitedCustomersInRegions = new ArrayList<>();
            unvisitedCustomersInRegions = new ArrayList<>();

            for (int i = 0; i < regionIds.size(); i++) {
                visitedCustomersInRegions.addAll(database.getCustomerDao().getCustomersByRegionAndStatus(pid, regionIds.get(i), true));
                unvisitedCustomersInRegions.addAll(database.getCustomerDao().getCustomersByRegionAndStatus(pid, regionIds.get(i), false));
            }

            visitedInRegionsSanitized = sanitizeCoordinates(visitedCustomersInRegions);
            unvisitedInRegionsSanitized = sanitizeCoordinates(unvisitedCustomersInRegions);
        }
    }

    /**
     * Replaces two coordinate pairs, (99, 99) and (-999, -999), with (-1000, -1000), which fails
     * addMarkers' range check so no pin is drawn. Mixed pairs such as (99, 5) are left unchanged.
     */
    private List<Customer> sanitizeCoordinates(List<Customer> customers) {
        for (int i = 0; i < customers.size(); i++) {
            double lat = customers.get(i).getLatitude();
            double lon = customers.get(i).getLongitude();

            if ((lat == 99d && lon == 99d) || (lat == -999d && lon == -999d)) {
                customers.get(i).setLatitude(-1000d);
                customers.get(i).setLongitude(-1000d);
            }
        }

        return customers;
    }

    /**
     * Animates to the given point at a fixed zoom of 13. mapboxMap must already be set.
     */
    private void moveCamera(Double latitude, Double longitude) {
        com.mapbox.mapboxsdk.geometry.LatLng latLng = new com.mapbox.mapboxsdk.geometry.LatLng(latitude, longitude);
        double zoom = 13;
        mapboxMap.animateCamera(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    /**
     * Only customers strictly inside latitude (-90, 90) and longitude (-180, 180) get a pin, so a
     * latitude of exactly 90 is skipped. The external id goes into the snippet, which the click
     * handler later uses to look up the customer.
     */
    private void addMarkers(List<Customer> customers, Boolean isVisited) {
        List<com.mapbox.mapboxsdk.annotations.MarkerOptions> options = new ArrayList<>();
        Integer nrOfCusts = customers.size();
        for (int i = 0; i < nrOfCusts; i++) {
            if (customers.get(i).getLatitude() < 90 && customers.get(i).getLatitude() > -90 && customers.get(i).getLongitude() < 180 && customers.get(i).getLongitude() > -180) {
                // Each customer has its own try block, so one failing marker does not stop the
                // rest from being added.
                try {
                    com.mapbox.mapboxsdk.annotations.MarkerOptions marker;
                    if (isVisited) {
                        marker = new com.mapbox.mapboxsdk.annotations.MarkerOptions()
                                .position(new com.mapbox.mapboxsdk.geometry.LatLng(customers.get(i).getLatitude(), customers.get(i).getLongitude()))
                                .icon(visitedIcon)
                                .title(customers.get(i).getName())
                                .snippet(customers.get(i).getExternalId());

                    } else {
                        marker = new com.mapbox.mapboxsdk.annotations.MarkerOptions()
                                .position(new com.mapbox.mapboxsdk.geometry.LatLng(customers.get(i).getLatitude(), customers.get(i).getLongitude()))
                                .icon(notVisitedIcon)
                                .title(customers.get(i).getName())
                                .snippet(customers.get(i).getExternalId());
                    }


                    mapboxMap.addMarker(marker);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the same selectedRegions test as loadCustomers to choose which pair of lists to draw.
     * The null checks skip lists that were never filled, for example when loading threw.
     */
    private void refreshMarkers() {
        if (selectedRegions == null || selectedRegions.size() == 0) {
            if (unvisitedCustomersSanitized != null) {
                addMarkers(unvisitedCustomersSanitized, false);
            }

            if (visitedCustomersSanitized != null) {
                addMarkers(visitedCustomersSanitized, true);
            }
        } else {
            if (visitedInRegionsSanitized != null) {
                addMarkers(visitedInRegionsSanitized, true);
            }

            if (unvisitedInRegionsSanitized != null) {
                addMarkers(unvisitedInRegionsSanitized, false);
            }
        }

    }

    /**
     * AsyncTask that runs loadCustomers in the background, then draws and wires up the markers on
     * the main thread.
     */
    private class LoadCustomersTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Exceptions are caught so that onPostExecute still runs. Any lists that were not
            // filled stay null and are skipped by refreshMarkers.
            try {
                loadCustomers(projectId, selectedRegions);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            refreshMarkers();

            // A click looks up the customer by the marker's snippet within this project. A failed
            // lookup throws NullPointerException, which is caught, leaving selectedCustomerId null
            // and showing the error toast.
            mapboxMap.setOnMarkerClickListener(new com.mapbox.mapboxsdk.maps.MapboxMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    String customerCode = marker.getSnippet();

                    MeterReaderDatabase database = MeterReaderDatabase.getInstance(CustomerMapView.this);
                    Customer customer = null;
                    selectedCustomerId = null;
                    try {
                        customer = database.getCustomerDao().findByCode(customerCode, projectId);
                        selectedCustomerId = customer.getCustomerId();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    if (selectedCustomerId != null) {
                        Intent intent = new Intent(CustomerMapView.this, CustomerOverview.class);
                        intent.putExtra("selCId", selectedCustomerId);
                        intent.putExtra("projectselected", projectId);
                        startActivity(intent);
                    } else {
                        Toast.makeText(CustomerMapView.this.getApplicationContext(), "Error. Could not get customer ID.", Toast.LENGTH_SHORT).show();
                    }

                    // Returning false lets the map also run its default marker-click handling.
                    return false;
                }
            });

            // The else branch runs only when the camera fields are null. It falls back to the
            // default centre.
            if (cameraLatitude != null && cameraLongitude != null) {
                moveCamera(cameraLatitude, cameraLongitude);
            } else {
                moveCameraTo(mapboxMap, defaultLatitude, defaultLongitude);
            }
        }

    }

    /**
     * The map parameter is not used: moveCamera works on the mapboxMap field.
     */
    public void moveCameraTo(final com.mapbox.mapboxsdk.maps.MapboxMap mapboxMap, Double latitude, Double longitude) {

        moveCamera(latitude, longitude);
    }

    /**
     * Gets the best available engine for this device and asks for its last location, which is
     * delivered to locationCallback asynchronously.
     */
    private void initLocationEngine() {
        locationEngine = LocationEngineProvider.getBestLocationEngine(this);
        locationEngine.getLastLocation(locationCallback);
        if (lastKnownLocation != null) {
            currentLocation = lastKnownLocation;
        } else {
            locationEngine = LocationEngineProvider.getBestLocationEngine(this);
        }
    }

    /**
     * Request code 100 is sent only when fine location is not yet granted.
     */
    private void requestLocationPermission() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }

    /**
     * Location updates start only if an engine already exists, and enableLocationComponent creates
     * it after the map is ready. Updates come at the request's interval on the main looper.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onStart() {
        super.onStart();

        if (locationEngine != null) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationEngine.requestLocationUpdates(locationRequest, locationCallback, getMainLooper());
            }
        }

        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * After forwarding the pause, the offline regions are listed and the last one in the returned
     * array is deleted asynchronously. Errors are only logged.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

        if (offlineManager != null) {
            offlineManager.listOfflineRegions(new OfflineManager.ListOfflineRegionsCallback() {
                @Override
                public void onList(OfflineRegion[] offlineRegions) {
                    if (offlineRegions.length > 0) {
                        OfflineRegion offlineRegion = offlineRegions[offlineRegions.length - 1];
                        offlineRegion.delete(new OfflineRegion.OfflineRegionDeleteCallback() {
                            @Override
                            public void onDelete() {
                            }

                            @Override
                            public void onError(String error) {
                                Log.e("LOOKOUT", "On Delete error: " + error);
                            }
                        });
                    }
                }

                @Override
                public void onError(String error) {
                    Log.e("LOOKOUT", "onListError: " + error);
                }
            });
        }
    }

    /**
     * Location updates are removed before the MapView is stopped, which pairs them with the
     * request made in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (locationEngine != null) {
            locationEngine.removeLocationUpdates(locationCallback);
        }

        mapView.onStop();
    }

    /**
     * Updates are removed here too, for the case where the activity is destroyed without passing
     * through onStop's removal.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

        if (locationEngine != null) {
            locationEngine.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Removes location updates before finishing, after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (locationEngine != null) {
            locationEngine.removeLocationUpdates(locationCallback);
        }

        this.finish();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * A static nested class keeps no implicit reference to the enclosing activity while the
     * location engine holds it.
     */
    private static class LocationUpdateCallback implements LocationEngineCallback<LocationEngineResult> {

        LocationUpdateCallback(CustomerMapView activity) {
            WeakReference<CustomerMapView> weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFailure(Exception exception) {
        }

        @Override
        public void onSuccess(LocationEngineResult result) {
            result.getLastLocation();
        }
    }
}
