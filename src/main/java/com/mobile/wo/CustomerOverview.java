package com.mobile.wo;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.db.chart.listener.OnEntryClickListener;
import com.db.chart.model.LineSet;
import com.db.chart.model.Point;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegionError;
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus;
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition;
import com.mobile.wo.database.ConsumptionRecord;
import com.mobile.wo.database.Customer;
import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.Project;
import com.mobile.wo.database.Project2;
import com.mobile.wo.database.RegionRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONObject;

public class CustomerOverview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mapbox has to be initialised with the access token before setContentView inflates the
        // layout that holds the MapView.
        Mapbox.getInstance(getApplicationContext(), getString(R.string.mapbox_access_token));

        // Retrieve passed intent bundle
        Bundle extras = getIntent().getExtras();
        // Without extras every customer field keeps its default and projectId stays -1, so the
        // default location is used further down.
        if(extras != null) {
            // Get selected customer object
            customerId = extras.getInt("selCId");
            projectId = extras.getInt("projectselected");
            // Must run before the views below are filled, since they read the fields it sets.
            loadCustomer(customerId);
        }
        setContentView(R.layout.activity_customer_overview);

        // Set up toolbar and its components
        toolbar = findViewById(R.id.toolbarCOv);
        editButton = findViewById(R.id.editcustomer);
        toolbar.setTitle(customerName);

        // Show customer code and category
        TextView codeView = findViewById(R.id.c_id);
        codeView.setText("Code: " + customerCode);

        TextView categoryView = findViewById(R.id.c_category);
        categoryView.setText(getResources().getString(R.string.label_category) + " " + category);

        // Hide the update notice until it is needed
        updateNeededView = findViewById(R.id.notific_updateneeded);
        updateNeededView.setVisibility(View.INVISIBLE);
        valueDataPointView = findViewById(R.id.mvaluedatapoint);
        // Check if contact name does not exist
        contactView = findViewById(R.id.c_contact);
        // A missing contact is stored as the text "null", so the literal string is compared rather
        // than a null reference.
        if (!contactName.equals("null")){

            contactView.setText(getResources().getString(R.string.label_contact) + " " + contactName);
        } else {
            contactView.setText(getResources().getString(R.string.label_contact));
            // check if an edit report has already been generated
            if (editReportSaved != null) {
                // false shows the update notice and tints the edit button red; true shows the
                // saved notice in the accent colour; null shows nothing.
                if (editReportSaved== false) {
                    updateNeededView.setVisibility(View.VISIBLE);
                    updateNeededView.setText(getResources().getString(R.string.contactneedsupdate));
                    editButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(CustomerOverview.this,
                            R.color.colorDarkRed)));
                } else {
                    updateNeededView.setVisibility(View.VISIBLE);
                    updateNeededView.setTextColor(getResources().getColor(R.color.colorAccent));
                    updateNeededView.setText("Customer Edit Report saved.");
                }
            }
        }
        // Get latitude and longitude of project, if no project then get default latitude and longitude
        if (projectId != -1){
            // -1 means no project was passed. loadLocation itself falls back to setDefaultLocation
            // when the project has no custom location.
            loadLocation(projectId);
        } else {
            setDefaultLocation();
        }
        TextView addView = findViewById(R.id.c_address);
        String nAddr = null;
        // If a region is selected, add address information above region
        if (region != null) {
            String regionLabel = "Region:  " + region;
            // Only non-empty parts are joined with ", ", and only when address1 is set: "A St",
            // "", "Town", "1234" gives "A St, Town, 1234".
            if(!(address1 == null || address1.equals(""))) {
                nAddr = address1;
                if (address2 != null && !address2.equals(""))
                    nAddr = nAddr + ", " + address2;
                if (city != null && !city.equals(""))
                    nAddr = nAddr + ", " + city;
                if(postCode != null && !postCode.equals(""))
                    nAddr = nAddr + ", " + postCode;
            }
            // Without address1 only the region line is shown.
            if(nAddr == null){
                addView.setText(regionLabel);
            } else
                addView.setText(nAddr + "\n" + regionLabel);
        } else {
            nAddr = getResources().getString(R.string.label_region);
            addView.setText(nAddr);
        }
        // Set last reading Card view to invisible
        lastReadingCard = findViewById(R.id.cv_lastreading);
        lastReadingCard.setVisibility(View.INVISIBLE);

        // Get access permission for location details and camera
        requestPermissions();

        // Add action listener when edit summary button is clicked
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Go to EditCustomer activity

                Intent intent = new Intent(CustomerOverview.this, EditCustomer.class);
                intent.putExtra("editcustomerid", customerId);
                intent.putExtra("editcustomercontact", contactName);
                intent.putExtra("editcustomername", customerName);
                intent.putExtra("editcustomerlat", String.valueOf(latitude));
                intent.putExtra("editcustomerlong",String.valueOf(longitude));
                intent.putExtra("editcustomeradd1", String.valueOf(address1));
                intent.putExtra("editcustomeradd2", String.valueOf(address2));
                intent.putExtra("editcustomercity", String.valueOf(city));
                intent.putExtra("editcustomerpostcode", String.valueOf(postCode));
                startActivity(intent);
                // This screen is closed, so going back from EditCustomer does not return to it.
                finish();
            }
        });
        // The survey button is kept hidden
        surveyButton = findViewById(R.id.surveybutton);
        surveyButton.setVisibility(View.INVISIBLE);
        // setupChart reads hasReadings and the reading lists filled by loadCustomer, so it must
        // come after that call.
        setupChart();

        illegalFab = findViewById(R.id.fab_illegalconn);

        // Create a listener for the illegal activity button
        illegalFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Load dialog to warn user that they need to save the activity
                showIllegalActivityDialog();
            }
        });

        reportFab = findViewById(R.id.fab_readingreport);
        reportFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // If no readings saved show no reading dialogue
                if(hasSavedReport == false && measurementThisRound == 0) {
                    showNoReadingDialog();
                }else {
                    showVisitedAlert();
                }
            }
        });

        // Obtain reference to camera FloatingActionButton object
        cameraFab = findViewById(R.id.floatingActionButton);

        cameraFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Send camera open intent to operating system depending on permissions
                // If no readings saved show no reading dialogue
                if (hasSavedReport == false && measurementThisRound == 0) {
                    if (ContextCompat.checkSelfPermission(CustomerOverview.this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        dispatchTakePicture();
                    } else {
                        requestPermissions();
                    }
                }else{
                    showCameraAlert();
                }
            }
        });
        // Set up FloatingActionButton according to existing reading and reading report details
        updateButtonStates();
        // Setup mapboxMap view according to customer location if given
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        // Start using mapboxMap
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap map) {
                // enableLocationComponent and moveCamera both use mapboxMap, so it is assigned
                // before either runs.
                mapboxMap = map;
                // The bounds fields read next were set by loadLocation or setDefaultLocation in
                // onCreate, before the map became ready.
                offlineManager = OfflineManager.getInstance(CustomerOverview.this);

                // Create map bounds opject with given bounds
                LatLngBounds projectAreaBounds = new LatLngBounds.Builder()
                        .include(new LatLng(boundsNorthLatitude, boundsEastLongitude))
                        .include(new LatLng(boundsSouthLatitude, boundsWestLongitude))
                        .build();

                // Setup offline region properties through definition
                OfflineTilePyramidRegionDefinition definition = new OfflineTilePyramidRegionDefinition(
                        "mapbox://styles/mapbox/satellite-streets-v11",
                        projectAreaBounds,
                        8,
                        16,
                        getResources().getDisplayMetrics().density);
                // Set metadata of the map for identification and other information required
                byte[] metadata;
                // If encoding fails the region is still created, with null metadata.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("FIELD_REGION_NAME", "Gouritz");
                    String json = jsonObject.toString();
                    metadata = json.getBytes("UTF-8");
                } catch (Exception exception) {
                    Log.e(logTag, "Failed to encode metadata: " + exception.getMessage());
                    metadata = null;
                }

                // Create the offline region and start downloading it
                offlineManager.createOfflineRegion(definition, metadata, new OfflineManager.CreateOfflineRegionCallback() {
                    @Override
                    public void onCreate(OfflineRegion offlineRegion) {
                        // The download starts as soon as the region exists. A new region is
                        // requested every time the map becomes ready.
                        offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);

                        // Observe the offline download of the map
                        offlineRegion.setObserver(new OfflineRegion.OfflineRegionObserver() {
                            @Override
                            public void onStatusChanged(OfflineRegionStatus status) {
                                // Read the status while the download is not complete
                                if (!status.isComplete()) {
                                    status.isRequiredResourceCountPrecise();
                                }
                            }

                            @Override
                            public void onError(OfflineRegionError error) {
                                Log.e(logTag, "onError reason: " + error.getReason());
                                Log.e(logTag, "onError message: " + error.getMessage());
                            }

                            @Override
                            public void mapboxTileCountLimitExceeded(long limit) {
                                Log.e(logTag, "Mapbox tile count limit exceeded: " + limit);
                            }

                        });
                    }

                    @Override
                    public void onError(String error) {
                        Log.e(logTag, "Error: " + error);
                    }
                });
                // Check permissions and enable the LocationComponent
                enableLocationComponent();

                // A customer with no stored coordinates gets neither a marker nor a camera move.
                if (latitude != null && longitude != null) {
                    // A location of 99, 99 means no customer location has been set
                    if (latitude == 99 && longitude ==99){
                        // Move camera to given area
                        moveCamera(defaultLatitude, defaultLongitude);
                        // Verify if there is an update for customer pending
                        if (editReportSaved != null) {
                            // Same notice logic as for a missing contact, but with the location
                            // message.
                            if (editReportSaved == false) {
                                updateNeededView.setVisibility(View.VISIBLE);
                                updateNeededView.setText(getResources().getString(R.string.locneedsupdate));
                                editButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(CustomerOverview.this,
                                        R.color.colorDarkRed)));
                            } else{
                                updateNeededView.setVisibility(View.VISIBLE);
                                updateNeededView.setTextColor(getResources().getColor(R.color.colorAccent));
                                updateNeededView.setText("Customer Edit Report is saved.");
                            }
                        }
                    }
                    else {
                        // A failure while adding the marker or moving the camera is only printed,
                        // so the rest of the screen keeps working.
                        try {
                            // Add mapboxMap marker to the selected area
                            MarkerOptions marker = new MarkerOptions().position(new LatLng(latitude, longitude))
                                    .title(customerName);
                            mapboxMap.addMarker(marker);
                            // Move camera to select customer location
                            moveCamera(latitude, longitude);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Every call is counted, including those from the buttons and enableLocationComponent. Only
     * the first two calls can show the system prompt, and later calls return without asking. Both
     * permissions are requested together whenever either one is missing.
     */
    private void requestPermissions() {
        // Ask for camera and location access, at most twice
        permissionRequestCount += 1;

        if (permissionRequestCount < 3) {

            // If permission has not been granted
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) ||
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED))
                // Request user permission to use the camera and location
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION},
                        100);
        }
    }


    // Check what activity returned
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Call superclass to ensure proper activity behaviour
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code to confirm returned results is from this activity
        if (requestCode == 1) {
            // Result from the taken photo must be RESULT_OK to ensure success
            if (resultCode == RESULT_OK) {
                // Request code 1 is the one dispatchTakePicture passes to startActivityForResult.
                try {
                    saveScaledImage();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("LOOKOUT ERROR: Could not create ScaledImageFile");
                    // If scaling fails, the unscaled photo path is passed on instead.
                    scaledPhotoPath = photoPath;
                }

                Intent returnIntent = new Intent(CustomerOverview.this, SaveReading.class);
                returnIntent.putExtra("selCId", customerId);
                returnIntent.putExtra("PhotoPath", scaledPhotoPath);
                returnIntent.putExtra("C_meterid", meterId);
                returnIntent.putExtra("Cname", customerName);
                // imageTimestamp comes from saveScaledImage when scaling succeeded, otherwise from
                // createImageFile.
                returnIntent.putExtra("imageTS", imageTimestamp);
                returnIntent.putExtra("reading_region", region);
                returnIntent.putExtra("lastmeterval", lastMeterValue);
                returnIntent.putExtra("lastdate", lastReadingDate);
                returnIntent.putExtra("selectedproject", projectId);
                startActivity(returnIntent);

                // Closed, so going back from SaveReading skips this screen.
                finish();
            }
        }
    }

    /**
     * A static nested class, so it holds no implicit reference to the enclosing activity.
     */
    private static class LocationCallback implements LocationEngineCallback<LocationEngineResult> {

        private final WeakReference<CustomerOverview> activity;

        LocationCallback(CustomerOverview activity) {
            this.activity = new WeakReference<>(activity);
        }

        /**
         * Called when a location result is available.
         *
         * @param result the location result
         */
        @Override
        public void onSuccess(LocationEngineResult result) {
            CustomerOverview overview = activity.get();
            if (overview != null && result.getLastLocation() != null) {
                overview.currentLocation = result.getLastLocation();
            }
        }

        /**
         * Called when the location can't be captured.
         *
         * @param exception the failure
         */
        @Override
        public void onFailure(Exception exception) {

        }
    }


    // Setup variables
    private Integer customerId;
    private Integer regionId;
    private Integer meterId;
    private String contactName = "";
    private String region = "";
    private String customerName = "";
    private String customerCode = "";
    private String address1 = "";
    private String address2 = "";
    private String city = "";
    private String postCode = "";
    private String category;
    private int measurementThisRound = 0;
    private Paint chartPaint;
    Double latitude;
    Double longitude;
    Double boundsNorthLatitude;
    Double boundsSouthLatitude;
    Double boundsEastLongitude;
    Double boundsWestLongitude;
    TextView contactView;
    TextView updateNeededView;
    TextView valueDataPointView;
    androidx.appcompat.widget.Toolbar toolbar;
    ImageView surveyButton;
    ImageView editButton;
    FloatingActionButton cameraFab;
    FloatingActionButton reportFab;
    FloatingActionButton illegalFab;
    // Reading validation parameters
    String lastReadingDate;
    CardView lastReadingCard;
    String lastMeterValue;
    private String photoPath;
    private String scaledPhotoPath;
    private Bitmap scaledBitmap = null;
    private String imageTimestamp;
    ArrayList<Integer> readingValues = new ArrayList<>();
    ArrayList<String> readingDateLabels = new ArrayList<>();
    List<ConsumptionRecord> readings;
    String selectedReason = "none";
    Integer lastReadingId;

    // Map settings
    MapView mapView;
    MapboxMap mapboxMap;
    OfflineManager offlineManager;
    Integer projectId = -1;
    Double defaultLatitude;
    Double defaultLongitude;

    /**
     * The desired interval for location updates.
     */
    long updateInterval = 1000;

    /**
     * The maximum wait time for location updates.
     */
    long maxWaitTime = updateInterval * 5;

    /**
     * Built during field initialisation from updateInterval (1000) and maxWaitTime (5 × 1000 =
     * 5000). Both are declared above this field, so they already hold their values here.
     */
    LocationEngineRequest locationRequest = new LocationEngineRequest.Builder(updateInterval).setPriority(LocationEngineRequest.PRIORITY_NO_POWER).setMaxWaitTime(maxWaitTime).build();

    /**
     * Created during field initialisation, before onCreate has run for the activity it is given.
     */
    private LocationCallback locationCallback = new LocationCallback(this);

    private LocationEngine locationEngine;

    /**
     * Counts calls to requestPermissions for this activity instance and starts at 0.
     */
    Integer permissionRequestCount = 0;
    private Location currentLocation;

    /**
     * Nothing happens if no app can handle the capture intent or if the file cannot be created;
     * the IOException is dropped and photoFile stays null.
     */
    private void dispatchTakePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that the camera intent can be handled
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create a file where the pciture should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            // Image file successfully created, continue
            if (photoFile != null) {
                // The authority has to match the FileProvider declared for the app. The camera app
                // writes the full photo to this URI.
                Uri fileUri = FileProvider.getUriForFile(this,
                        "com.mobile.wo.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    /**
     * The bitmap is decoded from photoPath before that file is deleted. Reversing the order would
     * decode a file that no longer exists. The scaled copy gets a fresh timestamp, which replaces
     * imageTimestamp.
     */
    private void saveScaledImage() throws IOException {
        // Create new scaled bitmap
        scaledBitmap = decodeScaledBitmap();
        // Use the scaled bitmap to create a new file
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // Timestamps are in UTC with the pattern yyyyMMdd_HHmmss.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String scaledTimeStamp = formatter.format(new Date());
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Create the scaled image file
        File scaledPhoto = File.createTempFile(
                "MMR_" + scaledTimeStamp + "_",
                ".jpg",
                storageDir
        );
        imageTimestamp = scaledTimeStamp;
        scaledPhotoPath = scaledPhoto.getAbsolutePath();
        // Try to write to scaledPhotoPath
        File file = new File(scaledPhotoPath);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 100. A failed write (or a photo that could not be decoded) reaches
            // onActivityResult, which passes the unscaled photo on instead.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        }
        // Delete previous unscaled photo file, now that the scaled copy is written
        File oldFile = new File(photoPath);
        oldFile.delete();
    }

    /**
     * createTempFile inserts a random part between prefix and suffix, so two photos taken in the
     * same second still get different names. This method also sets photoPath and imageTimestamp,
     * which onActivityResult reads once the camera returns.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timeStamp = formatter.format(new Date());
        String imageFileName = "MMR_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        imageTimestamp = timeStamp;
        // Get the path of the image file
        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Only called from onMapReady, because it uses mapboxMap. Without the fine location permission
     * it goes back to requestPermissions. The map style is set only on the path where a location
     * engine exists.
     */
    private void enableLocationComponent() {
        // Check if permission has been granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            // Get an instance of the location component
            startLocationUpdates();
            if (locationEngine != null) {
                LocationComponent locationComponent = mapboxMap.getLocationComponent();
                // Add style to the mapboxMap view
                mapboxMap.setStyle("mapbox://styles/mapbox/satellite-streets-v11", new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(Style style) {
                        // Activate styled location component
                        locationComponent.activateLocationComponent(LocationComponentActivationOptions.builder(CustomerOverview.this, style)
                                .useDefaultLocationEngine(false)
                                .build());
                    }
                });
            }
        } else { requestPermissions(); }
    }
    // Get last location details
    private double getCurrentLatitude() {
        // 0.01 is returned when no location is held, so reports built from this carry 0.01 as the
        // coordinate.
        if(currentLocation == null) {
            Log.d(logTag, "Current location lat: 0.01");
            return 0.01;
        } else {
            Log.d(logTag, "Current location lat: "+currentLocation.getLatitude());
            return currentLocation.getLatitude();
        }
    }
    private double getCurrentLongitude() {
            // Same 0.01 fallback as getCurrentLatitude.
            if(currentLocation == null) return 0.01;
            return currentLocation.getLongitude();
    }

    /**
     * Load the customer details.
     *
     * @param customerId Unique identity of the customer in the local database.
     */
    private void loadCustomer(Integer customerId) {
        MeterReaderDatabase db = MeterReaderDatabase.getInstance(getApplication());
        // Add the customer to the local variables
        Customer customer = db.getCustomerDao().getById(customerId);
        // These fields feed the toolbar, address, buttons and chart set up in onCreate.
        customerName = customer.getName();
        meterId = customer.getMeterId();
        contactName = customer.getContact();
        customerCode = customer.getExternalId();
        regionId = customer.getRegionId();
        region = db.getRegionDao().getNameById(regionId);
        category = customer.getCategory();
        latitude = customer.getLatitude();
        longitude = customer.getLongitude();
        hasSavedReport = customer.getReadingSaved();
        address1 = customer.getAddress1();
        address2 = customer.getAddress2();
        city = customer.getCity();
        postCode = customer.getPostcode();
        editReportSaved = customer.isEditReportSaved();
        try {
            // If the stored value is null, unboxing throws, the exception is swallowed, and
            // measurementThisRound keeps 0.
            measurementThisRound = customer.getMeasurementThisRound();
        }catch (NullPointerException e){

        }
        //First Reading
        readings = db.getConsumptionDao().getByCcid(customerId);

        readingCount = readings.size();
        if(!(readingCount == null)) {
            if (readingCount != 0) {
                hasReadings = true;
                // If readings exist save
                for (int i = 0; i < readingCount; i++) {
                    try{
                        readingValues.add(readings.get(i).getMeterValue());
                        // A measurement time that is missing or stored as the text "null" falls
                        // back to the billed time for the label.
                        if(String.valueOf(readings.get(i).getMeasurementTime()).equals("null")){
                            readingDateLabels.add(readings.get(i).getBilledTime());
                        } else {
                            readingDateLabels.add(readings.get(i).getMeasurementTime());
                        }
                    }catch(NullPointerException nullPointer) {
                        nullPointer.printStackTrace();
                    }
                }
            } else hasReadings = false;
        }
        // The reading record is looked up only once a report is saved. A missing record (null
        // lookup) counts as a no-reading record.
        if(hasSavedReport){
            try{
                noReadingSaved = db.getReadingDao().getById(meterId).getNoReading();
            }catch (NullPointerException nullPointer){
                noReadingSaved = true;
            }
        }
        // updateLastReading reads the lists filled above, so it must come after the loop.
        updateLastReading();
    }

    private void loadLocation(Integer projectId){

        Project project = MeterReaderDatabase.getInstance(this).getProjectDao().getById(projectId);
        // If custom location values exist then get them from the project
        Boolean customLocationDefault = false;
        // A null custom-location flag counts as false.
        if (project.getBbDefined() != null ? project.getBbDefined() : customLocationDefault) {
            defaultLatitude = project.getBbCenterLat();
            defaultLongitude = project.getBbCenterLong();
            boundsNorthLatitude = project.getBbLatNorth();
            boundsSouthLatitude = project.getBbLatSouth();
            boundsEastLongitude = project.getBbLongEast();
            boundsWestLongitude = project.getBbLongWest();
        }
        else {
            // Use the default latitude and longitude of all projects
            setDefaultLocation();
        }
    }

    /**
     * Assigns locationEngine, which onStart checks before requesting updates.
     */
    private void startLocationUpdates() {
        // Start updating the users location
        locationEngine = LocationEngineProvider.getBestLocationEngine(this);
        locationEngine.getLastLocation(locationCallback);
    }
    /**
     * Decodes the picture path to a bitmap.
     * @throws FileNotFoundException If no file is found in given photoPath
     */
    private Bitmap decodeScaledBitmap() throws IOException {

        try (FileInputStream boundsStream = new FileInputStream(photoPath)) {
            // Decode the full bitmap to get the outheight, outwidth
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(boundsStream, null, options);
            //Find the max dimension
            Integer newWidth;
            Integer newHeight;
            int height = options.outHeight;
            int width = options.outWidth;
            // The longer side becomes 1024 and the other keeps the ratio: height 3000 and width
            // 4000 give width 1024 and height round(3000 / 4000 × 1024) = 768.
            if (height > width) {
                Double scaledHeight = Double.valueOf(1024);
                Double scaledWidth = ((Double.valueOf(width) / height)*1024);
                newHeight = (int)Math.round(scaledHeight);
                newWidth = (int)Math.round(scaledWidth);
            } else {
                Double scaledWidth = Double.valueOf(1024);
                Double scaledHeight = ((Double.valueOf(height) / width)*1024);
                newWidth = (int)Math.round(scaledWidth);
                newHeight = (int)Math.round(scaledHeight);
            }
            // Decode the bitmap that will be saved from the file path with the given dimensions
            Bitmap fullBitmap = BitmapFactory.decodeFile(photoPath);
            Bitmap scaledBitmap = ThumbnailUtils.extractThumbnail(fullBitmap, newWidth, newHeight);
            // The image is always rotated by 90 degrees, so a 1024 × 768 result ends up 768 wide
            // and 1024 high.
            return rotateBitmap(scaledBitmap, 90.0f);
        }catch(NullPointerException nullPointer) {
            nullPointer.printStackTrace();
            System.err.println("LOOKOUT ERROR: Could not find image file to resize");
            // Returns null when a NullPointerException is raised while decoding.
            return null;
        }
    }

    private Bitmap rotateBitmap(Bitmap original, Float rotation){
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // Passing true as the filter argument smooths the pixels of the rotated copy.
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(),
                original.getHeight(), matrix, true);
    }

    private static final String logTag = CustomerOverview.class.getSimpleName();

    /**
     * Always uses zoom 13.
     */
    private void moveCamera(Double latitude, Double longitude){
        // Move camera to customer location
        Double defaultZoom = 13.0;
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), defaultZoom));
    }

    /**
     * Used when no project is passed or the project has no custom location. The default point lies
     * inside these bounds: 51.99819 is between 51.929173 and 52.093371, and 4.378318 is between
     * 4.248216 and 4.496936.
     */
    private void setDefaultLocation(){
        // Use the default latitude and longitude of all projects
        defaultLatitude = 51.99819;
        defaultLongitude = 4.378318;
        // Bound settings
        boundsNorthLatitude = 52.093371;
        boundsSouthLatitude = 51.929173;
        boundsEastLongitude = 4.496936;
        boundsWestLongitude = 4.248216;
    }

    // CURRENT READING DETAILS
    Boolean noReadingSaved = false;        // Has a no-reading record been saved
    Boolean editReportSaved = false;       // Has an edit report been saved for the customer
    Boolean hasSavedReport;                  // Has a report been saved for the customer

    // PREVIOUS RECENT READING DETAILS
    private Boolean hasReadings;        // Does customer have past readings
    Integer readingCount;       // How many readings are

    // Live update report settings values
    String selectedReasonKey = "none";

    /**
     * Treats the entry at readingCount - 1 as the last reading.
     */
    private void updateLastReading(){
        // If meter readings exist and have date stamps
        if (this.hasReadings && readingValues.size() > 0 && readingDateLabels.size() > 0 && readingCount > 0 ) {
            Integer lastIndex = readingCount - 1;
            String lastRDate = readingDateLabels.get(lastIndex);
            Integer lastReading = readingValues.get(lastIndex);
            // Labels of six characters or fewer count as no date and clear both values. Longer
            // labels keep their first 10 characters, the yyyy-MM-dd part the chart also reads.
            if (!(lastRDate.length() > 6)) {
                this.lastMeterValue = "";
                this.lastReadingDate = "";
            } else{
                this.lastMeterValue = lastReading.toString();
                this.lastReadingDate = lastRDate.substring(0, 10);
            }
        } else {
            this.lastMeterValue = "";
            this.lastReadingDate = "";
        }
    }

    /**
     * Runs only once a report is saved. Exactly one of the two buttons ends up grey: the report
     * button when a reading is saved, otherwise the camera button.
     */
    private void updateButtonStates(){
        // Adjust fab icon if saved report or scaled photo exists when the app starts
        if (!(this.hasSavedReport == false)){
            // The button that is greyed out
            FloatingActionButton disabledFab;
            if(!(this.noReadingSaved == true)) {
                // Update icon and colours
                cameraFab.setImageResource(R.drawable.ic_savedstatus);
                cameraFab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(CustomerOverview.this,
                        R.color.colorDarkRed)));
                reportFab.setImageResource(R.drawable.ic_problem);
                disabledFab = reportFab;
            } else {
                reportFab.setImageResource(R.drawable.ic_savedstatus);
                // Set the tint of the report button
                reportFab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this,
                        R.color.colorButton)));
                // Make camera button to default
                cameraFab.setImageResource(R.drawable.ic_camera);
                disabledFab = cameraFab;
            }

            disabledFab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(CustomerOverview.this,
                    R.color.colorGray)));
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * The message depends on measurementThisRound. OK continues to the no-reading dialog.
     */
    private void showVisitedAlert()
    {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        // Set title of alert dialog
        alertBuilder.setTitle(getResources().getString(R.string.label_alert));
        // Tell the user that the customer was already visited or read
        if (measurementThisRound == 0) {
            alertBuilder.setMessage(getResources().getString(R.string.alert_customervisited));
        }
        else {
            alertBuilder.setMessage(getResources().getString(R.string.alert_customerreadingfound));
        }

        alertBuilder.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Continue to the no reading report
                showNoReadingDialog();
            }
        });
        alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Dismiss the dialogue screen if cancel is selected
                dialog.cancel();
            }
        });
        // Show the dialogue to the user
        alertBuilder.create().show();
    }

    /**
     * Same message as showVisitedAlert, but OK proceeds to the camera, asking for permission first
     * if it is missing.
     */
    private void showCameraAlert()
    {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        // Set title of alert dialog
        alertBuilder.setTitle(getResources().getString(R.string.label_alert));
        // Tell the user that the customer was already visited or read
        if (measurementThisRound == 0) {
            alertBuilder.setMessage(getResources().getString(R.string.alert_customervisited));
        }
        else {
            alertBuilder.setMessage(getResources().getString(R.string.alert_customerreadingfound));
        }

        alertBuilder.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Send camera open intent to operating system depending on permissions
                if (ContextCompat.checkSelfPermission(CustomerOverview.this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    dispatchTakePicture();
                } else {
                    requestPermissions();
                }
            }
        });
        alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Dismiss the dialogue screen if cancel is selected
                dialog.cancel();
            }
        });
        // Show the dialogue to the user
        alertBuilder.create().show();
    }

    /**
     * Each Save inserts a new report. Coordinates come from getCurrentLatitude and
     * getCurrentLongitude, which give 0.01 without a location.
     */
    private void showIllegalActivityDialog(){
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        // Set title of alert dialog
        alertBuilder.setTitle(getResources().getString(R.string.label_reportillegalact));
        alertBuilder.setMessage(getResources().getString(R.string.content_illegalactivity));
        alertBuilder.setPositiveButton(getResources().getString(R.string.action_save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                    // Add report object to the local database
                    Date current = new Date();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String timestamp = formatter.format(current);
                    MeterReaderDatabase db = MeterReaderDatabase.getInstance(getApplication());
                    // Add illegal activity report to the local database
                    Project2 report = new Project2();
                    // Save Customer ID
                    report.setCustomerId(customerId);
                    // Set Customer Name
                    report.setCustomerName(customerName);
                    report.setLatitude(getCurrentLatitude());
                    // Set Longitude
                    report.setLongitude(getCurrentLongitude());
                    report.setHasImage(false);
                    // Set Report Timestamp
                    report.setReportTimestamp(timestamp);
                    // Set report type
                    String reportType = "illegal_activity";
                    report.setReportType(reportType);
                    // Report has no image (so it is sent without a file)
                    report.setHasImage(false);
                    // Mark report as pending upload
                    report.setPending(true);
                    db.getReportDao().insert(report);

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_reportsaved), Toast.LENGTH_LONG)
                            .show();

                    // Dismiss response options box
                    dialog.cancel();
                }
        });
        alertBuilder.setNegativeButton(getResources().getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Dismiss the dialogue screen if cancel is selected
                dialog.cancel();
            }
        });
        // Show the dialogue to the user
        alertBuilder.create().show();
    }


    private void setupChart() {
        // Create paint for the chart and add customisation
        chartPaint = new Paint();
        chartPaint.setColor(ContextCompat.getColor(this, R.color.coloDarkGray));
        chartPaint.setStyle(Paint.Style.STROKE);
        chartPaint.setAntiAlias(true);
        chartPaint.setStrokeWidth(0.25f);

        DecimalFormat dec = new DecimalFormat("##.#");

        // Make chart object and customise internal style
        LineChartView chart = this.findViewById(R.id.chart_mreading);
        // Setup chart data
        final LineSet dataSet = new LineSet();
        if (hasReadings) {
            TextView nodata_msg = findViewById(R.id.nodata_msg);
            nodata_msg.setVisibility(View.INVISIBLE);
            // The first value is the lower bound and the value at readingCount - 1 the upper
            // bound, which assumes the stored values rise with each reading.
            Integer minYrange = readingValues.get(0);
            Integer maxYrange = readingValues.get(readingCount-1);
            // Equal ends would leave an empty range; adding 2 keeps the top above the bottom, so
            // 150 and 150 become 150 to 152.
            if (minYrange.equals(maxYrange)) {
                maxYrange = maxYrange + 2;
            }
            // Add data points to chart for each meter reading
            for (int i = readingCount-1; i > -1; i--) {
                // If meter reading is not a null value
                if (!readingDateLabels.get(i).matches("null")) {
                    // Retrieve numeric number for month from the date stamp and use for getting month label
                    String dateStamp =  readingDateLabels.get(i);
                    // The day is taken from characters 8–9 and the month from 5–6, matching a
                    // yyyy-MM-dd prefix. Month "04" gives monthNames[3] = "Apr", and with day "17"
                    // the label is "Apr17".
                    String end_day =  dateStamp.substring(8, 10);
                    Integer monthNumber = Integer.parseInt(dateStamp.substring(5, 7));
                    String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
                            "Oct", "Nov", "Dec"};
                    String month = monthNames[monthNumber-1];

                    String timeDate = month + end_day;

                    Integer readingValue_int = readingValues.get(i);
                    // Check if any of the points are above the max range value
                    if (readingValue_int > maxYrange) {
                        // A point above the range raises the top to that value plus 10, so 180
                        // against 160 gives 190. A low point lowers the bottom by the same margin.
                        maxYrange = readingValue_int + 10;
                    }
                    if (readingValue_int < minYrange) {
                        minYrange = readingValue_int - 10;
                    }
                    // Save point on the data set to be added to the chart
                    dataSet.addPoint(new Point(timeDate, readingValue_int));
                    dataSet.setDotsColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    dataSet.setDotsRadius(8f);
                }
            }
            // Setup chart labels and values
            Integer step;
            try{
                // This is integer division: a range of 100 to 160 over 4 readings gives 60 / 4 =
                // 15, and a range smaller than readingCount gives a step of 1.
                step = Math.max(1, (int)Math.floor((maxYrange-minYrange) / readingCount));
            }catch (Exception e){
                e.printStackTrace();
                step = 10;
            }
            // The top becomes the first multiple of step above the bottom that covers the highest
            // point, so step divides the range: 1640 to 1651 with step 5 gives 1640 to 1655.
            maxYrange = minYrange + (maxYrange - minYrange + step - 1) / step * step;

            chart.addData(dataSet);
            chart.setYAxis(true);
            chart.setXAxis(true);
            chart.setLabelsFormat(dec);

            try {
                chart.setAxisBorderValues(minYrange, maxYrange, step);
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
            chart.setGrid(ChartView.GridType.HORIZONTAL, (maxYrange - minYrange) / step, 1, chartPaint);
            dataSet.setColor(ContextCompat.getColor(this, R.color.colorAccent));
            dataSet.setThickness(2f);
            // Generate the animated line chart
            chart.show();
            chart.setOnEntryClickListener(
                    new OnEntryClickListener() {
                        @Override
                        public void onClick(int setIndex, int entryIndex, Rect rect) {
                            // Shows the tapped point's value and label in the text view below the
                            // chart.
                            Float pointValue = dataSet.getValue(entryIndex);
                            String dateLabel = dataSet.getLabel(entryIndex);
                            valueDataPointView.setText(getResources().getString(R.string.label_meterreading) + pointValue.toString() + " m3  " +
                                    getResources().getString(R.string.label_date)+ dateLabel);
                        }
        });
        } else {
            TextView nodata_msg = findViewById(R.id.nodata_msg);
            nodata_msg.setVisibility(View.VISIBLE);
        }
    }


    private void showNoReadingDialog() {

        String[] items;
        final TreeMap<Integer, String> noAccessReasons = new TreeMap<>();
        noAccessReasons.put(1, getString(R.string.dialogue_gateclosed));
        noAccessReasons.put(2, getString(R.string.dialogue_meternotfound));
        noAccessReasons.put(3, getString(R.string.dialogue_environmentrisk));
        noAccessReasons.put(4, getString(R.string.dialogue_inactivecustomer));

        final TreeMap<Integer, String> noAccessKeys = new TreeMap<>();
        noAccessKeys.put(1, "gate_closed");
        noAccessKeys.put(2, "meter_not_found");
        noAccessKeys.put(3, "danger_situation");
        noAccessKeys.put(4, "inactive_customer");

        // A TreeMap iterates in ascending key order, so items[0] holds key 1, items[1] key 2, and
        // so on.
        items = new String[noAccessReasons.size()];
        int index = 0;
        for (Map.Entry<Integer, String> entry : noAccessReasons.entrySet()) {
            items[index++] = entry.getValue();
        }
        // Create new variable for selected reason
        selectedReason = "none";
        // Both values are reset every time the dialog opens, so pressing Save without a pick shows
        // the no-reason toast instead of reusing an earlier choice.
        selectedReasonKey = "none";
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        // Set title of alert dialogue
        alertBuilder.setTitle(getResources().getString(R.string.label_reportnoreading));
        // Create and display option list
        alertBuilder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ListView lw = ((AlertDialog)dialog).getListView();
                Object checkedItem = lw.getItemAtPosition(which);
                selectedReason = checkedItem.toString();
                // List positions start at 0 while both maps are keyed from 1, so position which
                // maps to key which + 1. Both maps need the same keys for the shown text and the
                // stored key to match.
                selectedReasonKey = noAccessKeys.get(which+1);
            }
                });
        alertBuilder.setPositiveButton(getResources().getString(R.string.action_save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Saving needs both the text and the key, and "none" marks no selection.
                if (!selectedReason.equals("none") && !selectedReasonKey.equals("none")) {
                    // Set before updateButtonStates runs below, so the no-reading branch is taken:
                    // the report button shows the saved icon and the camera button is greyed.
                    noReadingSaved = true;
                    Date current = new Date();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String timestamp = formatter.format(current);
                    // Get database access
                    MeterReaderDatabase db = MeterReaderDatabase.getInstance(getApplication());
                    // Check if the selected reason is an inactive customer
                    if (selectedReasonKey.equals("inactive_customer")) {
                        // Add inactive customer report to the local database
                        Project2 report = new Project2();
                        // Save Customer ID
                        report.setCustomerId(customerId);
                        // Set Customer Name
                        report.setCustomerName(customerName);
                        report.setLatitude(getCurrentLatitude());
                        // Set Longitude
                        report.setLongitude(getCurrentLongitude());
                        report.setHasImage(false);
                        // Set Report Timestamp
                        report.setReportTimestamp(timestamp);
                        // Set report type
                        String reportType = "inactive_customer";
                        report.setReportType(reportType);
                        // Report has no image (so it is sent without a file)
                        report.setHasImage(false);
                        // Mark report as pending upload
                        report.setPending(true);
                        db.getReportDao().insert(report);
                    }else{
                        // Create no reading report to save to database
                        RegionRecord noReadingReport = new RegionRecord();
                        noReadingReport.setId(meterId);
                        noReadingReport.setLatitude(getCurrentLatitude());
                        noReadingReport.setLongitude(getCurrentLongitude());
                        noReadingReport.setAccuracy(lastReadingId);
                        noReadingReport.setReason(selectedReasonKey);
                        noReadingReport.setCustomerName(customerName);
                        noReadingReport.setRegionName(region);
                        // Fixed at -1 for every no-reading record written here.
                        noReadingReport.setManualValue(-1);
                        noReadingReport.setTakenTimestamp(timestamp);
                        noReadingReport.setPending(true);
                        noReadingReport.setNoReading(true);
                        db.getReadingDao().insert(noReadingReport);
                    }
                    // The customer is looked up again by meterId, not customerId, so the
                    // saved-report flag lands on the customer holding this meter.
                    Customer customer = db.getCustomerDao().getByMeterId(meterId);
                    customer.setReadingSaved(true);
                    db.getCustomerDao().update(customer);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.notification_reportsaved), Toast.LENGTH_LONG)
                            .show();
                    // Change the report button icon
                    reportFab.setImageResource(R.drawable.ic_savedstatus);
                    // Set the tint of the camera button
                    cameraFab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(CustomerOverview.this,
                            R.color.colorGray)));
                    // Tell CustomerOverview main activity that report button was pressed and no reading retrieved
                    hasSavedReport=true;
                    // Re-runs the button logic now that hasSavedReport is true.
                    updateButtonStates();
                }else Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_noreasonselected), Toast.LENGTH_LONG)
                        .show();
            }
        });
        alertBuilder.setNegativeButton(getResources().getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Dismiss the dialogue screen if cancel is selected
                dialog.cancel();
            }
        });
        // Show the dialogue to the user
        alertBuilder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every lifecycle callback below forwards to mapView after calling the superclass.
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // offlineManager is set only once the map has become ready.
        if (offlineManager != null) {
            offlineManager.listOfflineRegions(new OfflineManager.ListOfflineRegionsCallback() {
                @Override
                public void onList(OfflineRegion[] offlineRegions) {

                    // Deletes the last region in the list on each pause. An empty list leaves
                    // nothing to delete.
                    if (offlineRegions.length > 0) {
                        // Delete region
                        offlineRegions[(offlineRegions.length - 1)].delete(new OfflineRegion.OfflineRegionDeleteCallback() {
                            @Override
                            public void onDelete() {

                            }

                            @Override
                            public void onError(String error) {
                                Log.e(CustomerOverview.logTag, "On Delete error: " + error);
                            }
                        });
                    }
                }

                @Override
                public void onError(String error) {
                    Log.e(CustomerOverview.logTag, "onListError: " + error);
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // locationEngine stays null until startLocationUpdates has run with the location
        // permission, so on a start before that no updates are requested here.
        if(locationEngine != null) {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationEngine.requestLocationUpdates(locationRequest, locationCallback, getMainLooper());
            }
        }
        mapView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart requests the updates again
        if (locationEngine != null) {
            locationEngine.removeLocationUpdates(locationCallback);
        }
        mapView.onStop();
    }
}
