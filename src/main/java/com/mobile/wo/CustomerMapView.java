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

import c.d.a.a.d.d_2;

import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.b0;
import com.mapbox.mapboxsdk.maps.t;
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

    Integer projectId;
    private c.d.a.a.d.c_2 locationEngine;
    private Location currentLocation;
    List<Customer> visitedCustomers;
    List<Customer> unvisitedCustomers;

    List<Customer> visitedCustomersInRegions;
    List<Customer> unvisitedCustomersInRegions;
    List<Customer> unvisitedCustomersSanitized;
    List<Customer> unvisitedInRegionsSanitized;
    List<Customer> visitedCustomersSanitized;
    List<Customer> visitedInRegionsSanitized;
    Bitmap notVisitedBitmap;
    Bitmap visitedBitmap;
    com.mapbox.mapboxsdk.annotations.e_2 notVisitedIcon;
    com.mapbox.mapboxsdk.annotations.e_2 visitedIcon;
    Integer selectedCustomerId;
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
    com.mapbox.mapboxsdk.maps.o mapboxMap;
    List<Integer> selectedRegions = new ArrayList();
    Double defaultLatitude = 51.99819;
    Double defaultLongitude = 4.378318;
    long updateInterval = 1000L;
    long maxWaitTime = 5L * 1000L;
    /**
     * The interval of 1000 ms matches updateInterval, and the maximum wait is 5 × 1000 = 5000 ms.
     */
    c.d.a.a.d.h locationRequest = new c.d.a.a.d.h.b_2(1000L).i(3).h(maxWaitTime).f();
    private LocationUpdateCallback locationCallback = new LocationUpdateCallback(this);

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mapbox must be initialised with the access token before setContentView inflates the
        // layout, because the layout contains the MapView.
        Mapbox.getInstance(getApplicationContext(), getString(R.string.mapbox_access_token));

        setContentView(R.layout.activity_customer_mapview);

        toolbar = findViewById(R.id.toolbarCLMV);
        toolbar.setTitle("");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            projectId = extras.getInt("pidmap");
            String projectname = extras.getString("pnamemap");
            selectedRegions = extras.getIntegerArrayList("selectedregions");
        }
        toolbar.setTitle(getResources().getString(R.string.title_locations));

        // -1 means no project was chosen, so the fixed default area is used instead of a project's
        // bounding box.
        if (projectId != -1) {
            loadProjectLocation(projectId);
        } else {
            setDefaultBounds();
        }

        requestLocationPermission();

        notVisitedBitmap = BitmapFactory.decodeResource(getResources(), com.mobile.wo.R.mipmap.ic_pincustomer);
        visitedBitmap = BitmapFactory.decodeResource(getResources(), com.mobile.wo.R.mipmap.ic_pincustomerchecked);
        notVisitedIcon = com.mapbox.mapboxsdk.annotations.f_2.e("notvisitedicon", notVisitedBitmap);
        visitedIcon = com.mapbox.mapboxsdk.annotations.f_2.e("visited", visitedBitmap);

        // Instantiate and set the MapView
        mapView = findViewById(R.id.customermap);
        mapView.A(savedInstanceState);
        mapView.r(new t() {
            @Override
            public void f(final com.mapbox.mapboxsdk.maps.o mapboxMap) {
                CustomerMapView.this.mapboxMap = mapboxMap;
                offlineManager = OfflineManager.f(CustomerMapView.this);
                mapboxMap.m0("mapbox://styles/mapbox/streets-v11", new b0.c_2() {
                    @Override
                    public void a(b0 style) {
                    }
                });

                // The bounds come from the project's north-east and south-west corners; both must
                // already be set by loadProjectLocation or setDefaultBounds.
                com.mapbox.mapboxsdk.geometry.LatLngBounds.b_2 boundsBuilder =
                        new com.mapbox.mapboxsdk.geometry.LatLngBounds.b_2();

                boundsBuilder.b(new com.mapbox.mapboxsdk.geometry.LatLng(boundsNorthLatitude, boundsEastLongitude));
                boundsBuilder.b(new com.mapbox.mapboxsdk.geometry.LatLng(boundsSouthLatitude, boundsWestLongitude));

                com.mapbox.mapboxsdk.geometry.LatLngBounds bounds = boundsBuilder.a();
                // Tiles from zoom 8 to 16 are requested, at the screen density as pixel ratio. A
                // large box at zoom 16 can pass the tile count limit reported below.
                OfflineTilePyramidRegionDefinition definition = new OfflineTilePyramidRegionDefinition(
                        "mapbox://styles/mapbox/satellite-streets-v11", bounds, 8, 16, CustomerMapView.this.getResources().getDisplayMetrics().density);

                // If encoding fails, the region is still created with null metadata.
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

                offlineManager.d(definition, metadata, new OfflineManager.CreateOfflineRegionCallback() {
                    @Override
                    public void onCreate(OfflineRegion offlineRegion) {
                        // 1 = active download state
                        offlineRegion.i(1);
                        offlineRegion.j(new OfflineRegion.OfflineRegionObserver() {
                            @Override
                            public void onStatusChanged(OfflineRegionStatus status) {

                            }

                            @Override
                            public void onError(OfflineRegionError error) {
                                Log.e("LOOKOUT", "onError reason: " + error.b());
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


                // The camera is centred here and again after the customers load.
                if (cameraLatitude != null && cameraLongitude != null) {
                    moveCamera(cameraLatitude, cameraLongitude);
                }

                enableLocationComponent();

                // Customers load only after the map is ready, so markers always have a map to go
                // on.
                LoadCustomersTask task = new LoadCustomersTask();
                task.execute();
            }
        });

        searchView = findViewById(R.id.searchbarmap);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false lets the SearchView carry out its default submit handling.
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (mapboxMap != null) {
                    List<Marker> markers = mapboxMap.u();
                    if (markers != null && Integer.valueOf(markers.size()) != 0) {
                        for (int i = 0; i < markers.size(); i++) {
                            if (!markers.get(i).q().toLowerCase().contains(query) && !markers.get(i).o().toLowerCase().contains(query)) {
                                mapboxMap.Z(markers.get(i));
                            }
                        }
                    }
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        });

        // Returning false keeps the SearchView's default behaviour of clearing and closing.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (mapboxMap != null) {
                    List<Marker> markers = mapboxMap.u();
                    for (int i = 0; i < markers.size(); i++) {
                        mapboxMap.Z(markers.get(i));
                    }

                    // Markers are rebuilt from the lists already loaded; the database is not read
                    // again.
                    refreshMarkers();
                }

                return false;
            }
        });

        listButton = findViewById(R.id.listbutton);
        listButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        filterButton = findViewById(R.id.filterbuttonmv);
        filterButton.setVisibility(View.INVISIBLE);
    }

    private void loadProjectLocation(Integer pid) {
        Project project = MeterReaderDatabase.getInstance(this).getProjectDao().getById(pid);
        // A null BbDefined flag counts as false, so such a project falls back to the default area.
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
     * The camera centre matches defaultLatitude and defaultLongitude. North is greater than south
     * and east is greater than west, so the two corners span a valid box.
     */
    private void setDefaultBounds() {
        cameraLatitude = 51.99819;
        cameraLongitude = 4.378318;
        boundsNorthLatitude = 52.093371;
        boundsSouthLatitude = 51.929173;
        boundsEastLongitude = 4.496936;
        boundsWestLongitude = 4.248216;
    }

    @SuppressLint("MissingPermission")
    private void enableLocationComponent() {
        // The location component is set up only when fine location is granted. Otherwise
        // permission is asked for again and nothing is configured.
        if (androidx.core.content.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initLocationEngine();

            if (locationEngine != null) {
                com.mapbox.mapboxsdk.location.k locationComponent = mapboxMap.t();
                mapboxMap.m0("mapbox://styles/mapbox/satellite-streets-v11", new b0.c_2() {
                    @Override
                    public void a(b0 style) {
                        // The component is built from the style passed to this callback, so it is
                        // only set up after that style has loaded.
                        com.mapbox.mapboxsdk.location.l.b_2 builder
                                = com.mapbox.mapboxsdk.location.l.a(CustomerMapView.this, style);
                        builder.b(false);
                        locationComponent.q(builder.a());
                    }
                });
            }

        } else {
            requestLocationPermission();
        }
    }

    /**
     * Runs on the background thread of LoadCustomersTask. An empty or null regionIds fills the
     * project-wide lists; otherwise only the region lists are filled. refreshMarkers uses the same
     * emptiness test to pick the lists.
     */
    private void loadCustomers(Integer pid, List<Integer> regionIds) {
        MeterReaderDatabase database = MeterReaderDatabase.getInstance(getApplication());

        if (regionIds == null || regionIds.size() == 0) {
            visitedCustomers = new ArrayList<>();
            unvisitedCustomers = new ArrayList<>();

            visitedCustomers = database.getCustomerDao().getCustomersByProjectAndStatus(pid, true);
            unvisitedCustomers = database.getCustomerDao().getCustomersByProjectAndStatus(pid, false);

            visitedCustomersSanitized = sanitizeCoordinates(visitedCustomers);
            unvisitedCustomersSanitized = sanitizeCoordinates(unvisitedCustomers);
        } else {
            visitedCustomersInRegions = new ArrayList<>();
            unvisitedCustomersInRegions = new ArrayList<>();

            // Results are concatenated per region, so a repeated region id adds its customers
            // twice.
            for (int i = 0; i < regionIds.size(); i++) {
                visitedCustomersInRegions.addAll(database.getCustomerDao().getCustomersBySequenceRangeAndStatus(pid, regionIds.get(i), true));
                unvisitedCustomersInRegions.addAll(database.getCustomerDao().getCustomersBySequenceRangeAndStatus(pid, regionIds.get(i), false));
            }

            visitedInRegionsSanitized = sanitizeCoordinates(visitedCustomersInRegions);
            unvisitedInRegionsSanitized = sanitizeCoordinates(unvisitedCustomersInRegions);
        }
    }

    /**
     * Changes the given customers in place and returns the same list, not a copy. The placeholder
     * pairs 99/99 and -999/-999 become -1000/-1000, which is outside the range addMarkers accepts.
     */
    private List<Customer> sanitizeCoordinates(List<Customer> cust) {
        List<Customer> customers = new ArrayList<>();
        for (int i = 0; i < cust.size(); i++) {
            double lat = cust.get(i).getLatitude();
            double lon = cust.get(i).getLongitude();

            if ((lat == 99d && lon == 99d) || (lat == -999d && lon == -999d)) {
                cust.get(i).setLatitude(-1000d);
                cust.get(i).setLongitude(-1000d);
            }
        }

        customers = cust;
        return customers;
    }

    private void moveCamera(Double latitude, Double longitude) {
        com.mapbox.mapboxsdk.geometry.LatLng latLng = new com.mapbox.mapboxsdk.geometry.LatLng(latitude, longitude);
        // Every camera move uses zoom 13, whether centred on a project or on the default area.
        double zoom = 13;
        mapboxMap.i(com.mapbox.mapboxsdk.camera.b_2.f(latLng, zoom));
    }

    private void addMarkers(List<Customer> customers, Boolean isVisited) {
        List<com.mapbox.mapboxsdk.annotations.h> options = new ArrayList<>();
        Integer nrOfCusts = customers.size();
        for (int i = 0; i < nrOfCusts; i++) {
            // The bounds are strict, so a latitude of exactly ±90 or a longitude of exactly ±180
            // gets no marker, and neither does the -1000 placeholder.
            if (customers.get(i).getLatitude() < 90 && customers.get(i).getLatitude() > -90 && customers.get(i).getLongitude() < 180 && customers.get(i).getLongitude() > -180) {
                // A failure on one customer is logged and skipped, and the rest are still added.
                try {
                    com.mapbox.mapboxsdk.annotations.h marker;
                    if (isVisited) {
                        marker = new com.mapbox.mapboxsdk.annotations.h()
                                .d(new com.mapbox.mapboxsdk.geometry.LatLng(customers.get(i).getLatitude(), customers.get(i).getLongitude()))
                                .c(visitedIcon)
                                .f(customers.get(i).getCustomerCode())
                                .e(customers.get(i).getCity());

                    } else {
                        marker = new com.mapbox.mapboxsdk.annotations.h()
                                .d(new com.mapbox.mapboxsdk.geometry.LatLng(customers.get(i).getLatitude(), customers.get(i).getLongitude()))
                                .c(notVisitedIcon)
                                .f(customers.get(i).getCustomerCode())
                                .e(customers.get(i).getCity());
                    }


                    mapboxMap.a(marker);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void refreshMarkers() {
        // A null list means loading failed or that branch was not loaded, so it is skipped.
        if (selectedRegions.size() == 0) {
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

    private class LoadCustomersTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Exceptions are swallowed, which can leave the lists null; refreshMarkers checks each one
         * for null.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                loadCustomers(projectId, selectedRegions);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the main thread, so touching the map and views here is allowed.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            refreshMarkers();

            mapboxMap.h0(new com.mapbox.mapboxsdk.maps.o.l() {
                @Override
                public boolean a(Marker marker) {
                    String customerCode = marker.o();

                    MeterReaderDatabase database = MeterReaderDatabase.getInstance(CustomerMapView.this);
                    Customer customer = null;
                    try {
                        // The marker's text is looked up as a customer code within the current
                        // project. A missing customer throws on getCustomerId and is caught.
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

                    return false;
                }
            });

            // The else branch is used only when the project's bounding box has no centre.
            if (cameraLatitude != null && cameraLongitude != null) {
                moveCamera(cameraLatitude, cameraLongitude);
            } else {
                moveCameraTo(mapboxMap, defaultLatitude, defaultLongitude);
            }
        }

    }

    public void moveCameraTo(final com.mapbox.mapboxsdk.maps.o mapboxMap, Double latitude, Double longitude) {

        moveCamera(latitude, longitude);
    }

    private void initLocationEngine() {
        locationEngine = c.d.a.a.d.f_2.a(this);
        locationEngine.c(locationCallback);
        if (lastKnownLocation != null) {
            currentLocation = lastKnownLocation;
        } else {
            locationEngine = c.d.a.a.d.f_2.a(this);
        }
    }

    private void requestLocationPermission() {
        if (androidx.core.content.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.a_2.l(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onStart() {
        super.onStart();

        // Location updates start only if the engine was created and permission is still granted.
        // Updates are delivered on the main looper.
        if (locationEngine != null) {
            if (androidx.core.content.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationEngine.d(locationRequest, locationCallback, getMainLooper());
            }
        }

        mapView.G();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.E();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause lists the offline regions and deletes only the last one in the array. An
        // empty list does nothing, and earlier regions stay.
        mapView.D();

        if (offlineManager != null) {
            offlineManager.g(new OfflineManager.ListOfflineRegionsCallback() {
                @Override
                public void onList(OfflineRegion[] offlineRegions) {
                    if (offlineRegions.length > 0) {
                        OfflineRegion offlineRegion = offlineRegions[offlineRegions.length - 1];
                        offlineRegion.e(new OfflineRegion.OfflineRegionDeleteCallback() {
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

    @Override
    protected void onStop() {
        super.onStop();

        // The callback is removed here and again in onDestroy and onBackPressed, so updates stop
        // however the activity ends.
        if (locationEngine != null) {
            locationEngine.e(locationCallback);
        }

        mapView.H();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.B();

        if (locationEngine != null) {
            locationEngine.e(locationCallback);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.C();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (locationEngine != null) {
            locationEngine.e(locationCallback);
        }

        this.finish();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view receives the saved state here, and it is handed back through the bundle in
        // onCreate.
        mapView.F(outState);
    }

    /**
     * Static, so it keeps no implicit reference to the activity while registered with the location
     * engine.
     */
    private static class LocationUpdateCallback implements d_2<c.d.a.a.d.i> {

        LocationUpdateCallback(CustomerMapView activity) {
            WeakReference<CustomerMapView> weakReference = new WeakReference<>(activity);
        }

        @Override
        public void c(Exception exception) {
        }

        @Override
        public void b(c.d.a.a.d.i result) {
            result.f();
        }
    }
}
