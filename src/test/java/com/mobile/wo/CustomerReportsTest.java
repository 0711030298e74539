/*
 * Drives the customer screens under Robolectric and checks what each one stores: readings as
 * RegionRecord rows and reports as Project2 rows, each flagged pending. setUp seeds project 1 with
 * its bounding box, region 11 and customer 1001 with meter 6001 and three meter values, stores
 * pidA and enables GPS, and tearDown resets the database again. Helpers stand in for the user and
 * the device: a simulated GPS fix, clicks and dialog taps each followed by running the main
 * looper, a camera that writes a JPEG to the file the app requested, and a map tap on AddLocation
 * whose result is handed back to the calling screen. Tests then read the stored rows and compare
 * locations, flags and values.
 */
package com.mobile.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mobile.wo.database.ConsumptionRecord;
import com.mobile.wo.database.Customer;
import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.Project;
import com.mobile.wo.database.Project2;
import com.mobile.wo.database.Region;
import com.mobile.wo.database.RegionRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The customer overview, readings, edits, new customers and the survey as pending records. */
@RunWith(RobolectricTestRunner.class)
public class CustomerReportsTest {
    /**
     * Device fix used by deviceAt; it differs from customer 1001's stored position, so
     * assertAtDevice proves a saved location came from the phone's fix and not from the customer
     * record or a pin.
     */
    private static final double LAT = -25.9612;
    private static final double LON = 32.5417;
    private Application app;
    private MeterReaderDatabase db;

    @Before
    public void setUp() {
        TestApp.resetDatabase();
        TestApp.grantPermissions();
        app = RuntimeEnvironment.getApplication();
        db = MeterReaderDatabase.getInstance(app);
        Project project = new Project();
        project.id = 1;
        project.name = "Riverside";
        project.bbDefined = true;
        project.bbCenterLat = -25.95;
        project.bbCenterLong = 32.58;
        project.bbLatNorth = -25.9;
        project.bbLatSouth = -26.0;
        project.bbLongEast = 32.64;
        project.bbLongWest = 32.52;
        db.getProjectDao().insert(project);
        Region region = new Region();
        region.id = 11;
        region.name = "North";
        region.projectId = 1;
        db.getRegionDao().insert(region);
        // pidA is set to 1, the id of the project inserted above.
        app.getSharedPreferences("MMR_SP", Context.MODE_PRIVATE).edit().putInt("pidA", 1).commit();
        // Customer 1001 gets meter 6001; readings saved for it are later looked up by the meter
        // id, 6001, not the customer id.
        addCustomer(1001, 6001, -25.96762, 32.5381, 2755, 2766, 2777);
        // GPS starts enabled in every test; the settings-dialog test turns it off again itself.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        TestApp.resetDatabase();
    }

    /** A customer as CustomerDownloadTransition stores one, with its meter values by month. */
    private void addCustomer(int id, int meterId, double lat, double lon, int... values) {
        Customer c = new Customer();
        c.customerId = id;
        c.name = "RV-" + id;
        c.category = "domestic";
        c.contact = "+1 555 3001";
        c.address1 = "1 River Lane";
        c.address2 = "Flat 1";
        c.city = "Riverside";
        c.postcode = "RV1 1AB";
        c.latitude = lat;
        c.longitude = lon;
        c.meterId = meterId;
        c.meterType = "mechanical";
        c.projectId = 1;
        c.externalId = "EXT-" + id;
        c.meterTypeId = 1;
        c.measurementThisRound = 0;
        c.regionId = 11;
        c.regionName = "North";
        // All three flags start false so tests can assert that saving a reading or an edit sets
        // the matching one.
        c.readingSaved = false;
        c.readingUploaded = false;
        c.editReportSaved = false;
        db.getCustomerDao().insert(c);
        // One ConsumptionRecord per value, in order, each with billedConsumption 10; the month
        // digit in both time strings is 2 + i, so three values give three consecutive months.
        for (int i = 0; i < values.length; i++) {
            ConsumptionRecord r = new ConsumptionRecord();
            r.ccid = id;
            r.billedConsumption = 10;
            r.billedTime = "2025-0" + (2 + i) + "-28";
            r.meterValue = values[i];
            r.measurementTime = "2025-0" + (2 + i) + "-11";
            db.getConsumptionDao().insert(r);
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private void deviceAt(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // Accuracy 6 is what tests later expect in the stored accuracy fields.
        location.setAccuracy(6f);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(location);
        // Running the looper delivers the simulated location to listeners before the test goes on.
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper; clicks, dialog taps and location updates call
        // this so the work they post is done before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertAtDevice(Double lat, Double lon) {
        assertEquals(LAT, lat, 1e-9);
        assertEquals(LON, lon, 1e-9);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through creation to the resumed state before returning it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private CustomerOverview overview(int customerId) {
        // selCId picks the customer and projectselected the project seeded in setUp.
        return open(CustomerOverview.class, new Intent(app, CustomerOverview.class)
                .putExtra("selCId", customerId).putExtra("projectselected", 1));
    }

    private Customer customer(int id) {
        return db.getCustomerDao().getById(id);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Sets the text only; nothing is idled, since typing posts no work the tests wait on.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void positive() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pick(int item) {
        ListView list = dialog().getListView();
        // Clicks a list item in the latest dialog without idling; callers follow with positive to
        // confirm the choice.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    private static MapboxMap map(MapView view) {
        MapboxMap[] map = new MapboxMap[1];
        // The one-element array lets the lambda hand out the map; idle runs the callback, and the
        // result stays null if it never fires.
        view.getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    /** The style URL of the offline area asked for last (the stand-in only keeps it). */
    private String offlineStyle() {
        // Reads the private regions list of the OfflineManager by reflection and takes its last
        // entry, the most recent request.
        List<?> regions = ReflectionHelpers.getField(OfflineManager.getInstance(app), "regions");
        Object definition = ReflectionHelpers.getField(regions.get(regions.size() - 1), "definition");
        return ReflectionHelpers.getField(definition, "styleURL");
    }

    /** The chart's y-axis bottom, top and step, and its number of grid rows. */
    private static List<Object> yAxis(LineChartView chart) throws ReflectiveOperationException {
        // verController is private in ChartView; minLabelValue, maxLabelValue and step are read
        // from the superclass of its runtime class, and mGridNRows from the chart itself.
        Field axisField = ChartView.class.getDeclaredField("verController");
        axisField.setAccessible(true);
        Object axis = axisField.get(chart);
        List<Object> values = new ArrayList<>();
        for (String name : new String[] {"minLabelValue", "maxLabelValue", "step"}) {
            Field value = axis.getClass().getSuperclass().getDeclaredField(name);
            value.setAccessible(true);
            values.add(value.get(axis));
        }
        Field rows = ChartView.class.getDeclaredField("mGridNRows");
        rows.setAccessible(true);
        values.add(rows.get(chart));
        return values;
    }

    /** The next activity the screen started, with its request code (-1 for a plain start). */
    private static IntentForResult next(Activity activity) {
        // Each call takes the next started activity off the queue, so consecutive calls return
        // consecutive starts.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Plays the device's camera: a JPEG written to the file the app asked for, then RESULT_OK. */
    private static Intent takePhoto(Activity activity) throws IOException {
        // The first start is the capture request; its EXTRA_OUTPUT names a file the app must
        // already have created, which the assertion below checks.
        IntentForResult capture = next(activity);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        assertTrue(photo.exists());
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a 400 by 300 dark grey JPEG at quality 90 into that file, as a camera would.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        idle();
        // After RESULT_OK the app no longer keeps the photo at the capture path, and the second
        // started activity carries the image onward.
        assertFalse(photo.exists());
        return next(activity).intent;
    }

    /** Opens AddLocation as the caller asked, taps the map there, returns the pin to the caller. */
    private static Intent placePin(Activity caller, double lat, double lon) {
        IntentForResult request = next(caller);
        AddLocation addLocation = open(AddLocation.class, request.intent);
        MapView view = addLocation.findViewById(R.id.addlocationmap);
        // Converts the wanted coordinates to a screen point through the map's projection, so the
        // ACTION_UP touch lands on them.
        PointF point = map(view).getProjection().toScreenLocation(new LatLng(lat, lon));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, point.x, point.y, 0));
        click(addLocation, R.id.getpinlocation);
        Intent pin = shadowOf(addLocation).getResultIntent();
        // Screen rounding makes the pin approximate, hence the 1e-4 tolerance; tests then compare
        // stored values to the returned extras exactly.
        assertEquals(lat, pin.getDoubleExtra("pinlat", 0), 1e-4);
        // Hands AddLocation's result code and intent back to the caller as if it had finished.
        shadowOf(caller).receiveResult(request.intent, shadowOf(addLocation).getResultCode(), pin);
        idle();
        return pin;
    }

    /** The device has a camera app. FileProvider caches its roots, but each test has new folders. */
    private void registerCamera() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        // Registers an activity for ACTION_IMAGE_CAPTURE so the app's check for a camera app finds
        // one.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void overviewShowsTheCustomerAndSavesNoReadingAndIllegalActivityAtTheDeviceLocation() throws Exception {
        deviceAt(LAT, LON);
        CustomerOverview co = overview(1001);
        assertEquals("RV-1001", ((androidx.appcompat.widget.Toolbar) co.findViewById(R.id.toolbarCOv)).getTitle());
        assertEquals(View.INVISIBLE, co.findViewById(R.id.nodata_msg).getVisibility());
        assertEquals(3, ((LineChartView) co.findViewById(R.id.chart_mreading)).getData().get(0).size());
        // 2755 to 2777 over 3 readings: step 7 divides the axis 2755 to 2783, one grid row a step
        assertEquals(Arrays.asList(2755, 2783, 7, 4), yAxis(co.findViewById(R.id.chart_mreading)));
        LatLng pin = map(co.findViewById(R.id.mapView)).getMarkers().get(0).getPosition();
        assertEquals(-25.96762, pin.getLatitude(), 1e-9);

        // Confirming the illegal-connection action stores an illegal_activity report for customer
        // 1001 at the device's fix.
        click(co, R.id.fab_illegalconn);
        positive();
        Project2 illegal = db.getReportDao().getAll().get(0);
        assertEquals("illegal_activity", illegal.reportType);
        assertEquals(1001, (int) illegal.customerId);
        assertTrue(illegal.pending);
        assertAtDevice(illegal.latitude, illegal.longitude);

        click(co, R.id.fab_readingreport);
        // Confirming with no reason picked shows alert_noreasonselected and stores no reading.
        positive();
        assertEquals(co.getString(R.string.alert_noreasonselected), toast());
        assertTrue(db.getReadingDao().getAll().isEmpty());
        click(co, R.id.fab_readingreport);
        // Item 0 gives reason gate_closed; the no-reading record is stored under meter id 6001
        // with noReading and pending set, and the customer's readingSaved flag turns true.
        pick(0);
        positive();
        RegionRecord noReading = db.getReadingDao().getById(6001);
        assertEquals("gate_closed", noReading.reason);
        assertTrue(noReading.noReading && noReading.pending);
        assertAtDevice(noReading.latitude, noReading.longitude);
        assertTrue(customer(1001).getReadingSaved());

        click(co, R.id.fab_readingreport);
        // This time a confirmation precedes the list; item 3 stores an inactive_customer report
        // instead of a reading, second in the report list after the illegal_activity one.
        positive();
        pick(3);
        positive();
        Project2 inactive = db.getReportDao().getAll().get(1);
        assertEquals("inactive_customer", inactive.reportType);
        assertAtDevice(inactive.latitude, inactive.longitude);
    }

    @Test
    public void overviewOpensForAMeterThatBarelyMoved() {
        // Values 300, 300 and 301 leave a spread of one between lowest and highest; the test only
        // requires the chart to open with all three points.
        addCustomer(1002, 6002, -25.96343, 32.52696, 300, 300, 301);
        CustomerOverview co = overview(1002);
        assertEquals(3, ((LineChartView) co.findViewById(R.id.chart_mreading)).getData().get(0).size());
    }

    @Test
    public void overviewOfACustomerWithMissingDetailsChartsItAndOpensItsEdit() {
        addCustomer(1002, 6002, -25.96343, 32.52696, 2178, 2187);
        // This record has no measurementTime and no billedConsumption, yet the chart must still
        // count three points.
        ConsumptionRecord noTime = new ConsumptionRecord();
        noTime.ccid = 1002;
        noTime.billedTime = "2025-04-28";
        noTime.meterValue = 2196;
        db.getConsumptionDao().insert(noTime);
        // address2, city and postcode as a database upgraded from version 19 leaves them
        Customer upgraded = customer(1002);
        upgraded.address2 = null;
        upgraded.city = null;
        upgraded.postcode = null;
        db.getCustomerDao().update(upgraded);
        CustomerOverview co = overview(1002);
        idle();
        assertEquals(3, ((LineChartView) co.findViewById(R.id.chart_mreading)).getData().get(0).size());
        // The offline area asked for while opening the screen uses the satellite-streets style.
        assertEquals("mapbox://styles/mapbox/satellite-streets-v11", offlineStyle());
        click(co, R.id.editcustomer);
        // Opening the edit screen for a customer with null address fields must not throw.
        open(EditCustomer.class, next(co).intent);
    }

    @Test
    public void cameraPhotoIsScaledAndSavedAsAPendingReadingAtTheDeviceLocation() throws Exception {
        deviceAt(LAT, LON);
        registerCamera();
        CustomerOverview co = overview(1001);
        click(co, R.id.floatingActionButton);
        Intent reading = takePhoto(co);
        assertEquals(SaveReading.class.getName(), reading.getComponent().getClassName());
        String photo = reading.getStringExtra("PhotoPath");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo, bounds);
        // The camera wrote 400 by 300, but the stored photo decodes as 768 by 1024.
        assertEquals(768, bounds.outWidth);
        assertEquals(1024, bounds.outHeight);

        SaveReading save = open(SaveReading.class, reading);
        // Saving with no value shows alert_metervalue in a dialog and writes nothing.
        click(save, R.id.button_save);
        assertEquals(save.getString(R.string.alert_metervalue), ((android.widget.TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(db.getReadingDao().getAll().isEmpty());
        type(save, R.id.inputreadingvalue, "2790");
        click(save, R.id.button_save);
        RegionRecord saved = db.getReadingDao().getById(6001);
        assertEquals(2790, (int) saved.manualValue);
        assertEquals(photo, saved.imagePath);
        assertTrue(saved.readingVisible && saved.pending);
        assertFalse(saved.noReading);
        // Accuracy 6 comes from deviceAt's fix.
        assertEquals(6, (int) saved.accuracy);
        assertAtDevice(saved.latitude, saved.longitude);
        assertTrue(customer(1001).getReadingSaved());
        // After saving, the screen returns to CustomerOverview.
        assertEquals(CustomerOverview.class.getName(), next(save).intent.getComponent().getClassName());

        save = open(SaveReading.class, reading);
        // Marking the meter not visible and saving stores manualValue -1 with readingVisible
        // false, under the same meter id 6001.
        click(save, R.id.button_notvisible);
        click(save, R.id.button_save);
        saved = db.getReadingDao().getById(6001);
        assertEquals(-1, (int) saved.manualValue);
        assertFalse(saved.readingVisible);
    }

    @Test
    public void editWithAPinSavesOnlyTheChangedFieldsAsAPendingReport() {
        // Coordinates 99, 99 put this customer far from the device and the pin, so the stored
        // location can only come from the pin.
        addCustomer(1002, 6002, 99.0, 99.0, 2178, 2187);
        CustomerOverview co = overview(1002);
        click(co, R.id.editcustomer);
        EditCustomer edit = open(EditCustomer.class, next(co).intent);
        // Saving before any change only shows a toast and stores no report.
        click(edit, R.id.button_actionsave_ec);
        assertEquals("No changes to save!", toast());

        click(edit, R.id.button_getloc_ec);
        Intent pin = placePin(edit, -25.9634, 32.5271);
        type(edit, R.id.address1, "2 River Lane");
        click(edit, R.id.button_actionsave_ec);
        Project2 report = db.getReportDao().getAll().get(0);
        assertEquals("edit_customer", report.reportType);
        assertEquals(1002, (int) report.customerId);
        assertEquals("2 River Lane", report.address1);
        // Fields the user left alone stay null in the report, even though the customer has stored
        // values for them.
        assertNull(report.address2);
        assertNull(report.city);
        assertNull(report.postcode);
        assertEquals(pin.getDoubleExtra("pinlat", 0), report.latitude, 0);
        assertEquals(pin.getDoubleExtra("pinlong", 0), report.longitude, 0);
        assertTrue(report.pending);
        assertTrue(customer(1002).isEditReportSaved());
        assertEquals(CustomerOverview.class.getName(), next(edit).intent.getComponent().getClassName());
    }

    @Test
    public void editTakesTheStoredTextAsItIsAndOpensWithoutAContact() {
        // The name with parentheses and the address with a plus sign are stored text that the
        // screen must accept unchanged.
        Intent intent = new Intent(app, EditCustomer.class).putExtra("editcustomerid", 1001)
                .putExtra("editcustomername", "Kiosk (4)").putExtra("editcustomerlat", "-25.96762")
                .putExtra("editcustomerlong", "32.5381").putExtra("editcustomeradd1", "1 River Lane")
                .putExtra("editcustomeradd2", "Flat 1+2").putExtra("editcustomercity", "Riverside")
                .putExtra("editcustomerpostcode", "RV1 1AB");
        EditCustomer edit = open(EditCustomer.class, intent);
        click(edit, R.id.button_actionsave_ec);
        assertEquals("No changes to save!", toast());
        type(edit, R.id.addresscity, "Riverside East");
        click(edit, R.id.button_actionsave_ec);
        Project2 report = db.getReportDao().getAll().get(0);
        assertEquals("Riverside East", report.city);
        // address2 was not edited, so despite its plus sign the report leaves it null.
        assertNull(report.address2);

        // a stored name that is no valid pattern
        edit = open(EditCustomer.class, intent.putExtra("editcustomername", "Kiosk 4)"));
        type(edit, R.id.addresscity, "Riverside West");
        click(edit, R.id.button_actionsave_ec);
        assertEquals("Riverside West", db.getReportDao().getAll().get(1).city);
    }

    @Test
    public void addLocationOpensWithoutAProjectAndKeepsItsAreaInTheMapStyle() {
        // No extras at all: the screen must still open and request its offline area.
        open(AddLocation.class, new Intent(app, AddLocation.class));
        idle();
        assertEquals("mapbox://styles/mapbox/satellite-streets-v11", offlineStyle());
    }

    private AddCustomer addCustomerScreen() {
        return open(AddCustomer.class, new Intent(app, AddCustomer.class).putExtra("projectselected", 1)
                .putExtra("regionsfound", true));
    }

    private static void chooseRegion(AddCustomer ac) {
        ((Spinner) ac.findViewById(R.id.spinner_regions)).setSelection(1);
        idle();
    }

    @Test
    public void newCustomerWithAPhotoReadingIsReportedWhereThePhotoWasTaken() throws Exception {
        registerCamera();
        AddCustomer ac = addCustomerScreen();
        // Save checks run in order: name and code, then a reading, then a location; each failure
        // shows its toast and stores nothing.
        click(ac, R.id.button_actionsave);
        assertEquals(ac.getString(R.string.alert_customernamecode), toast());
        type(ac, R.id.field_name, "Kiosk 4");
        type(ac, R.id.field_code, "RV-9001");
        click(ac, R.id.button_actionsave);
        assertEquals(ac.getString(R.string.alert_readingmissing), toast());

        deviceAt(LAT, LON);
        click(ac, R.id.button_addpicture);
        Intent reading = takePhoto(ac);
        AddCustomerSaveReading acsr = open(AddCustomerSaveReading.class, reading);
        type(acsr, R.id.ac_inputreadingvalue, "15");
        click(acsr, R.id.ac_button_save);
        // Passes AddCustomerSaveReading's result back to AddCustomer, since the two screens are
        // built separately here.
        shadowOf(ac).receiveResult(reading, shadowOf(acsr).getResultCode(), shadowOf(acsr).getResultIntent());
        click(ac, R.id.button_actionsave);
        assertEquals(ac.getString(R.string.alert_locationmissing), toast());
        assertTrue(db.getReportDao().getAll().isEmpty());

        chooseRegion(ac);
        click(ac, R.id.button_actionsave);
        Project2 report = db.getReportDao().getAll().get(0);
        assertEquals("new_customer", report.reportType);
        assertEquals("Kiosk 4", report.customerName);
        assertEquals("RV-9001", report.customerCode);
        assertEquals(11, (int) report.regionId);
        assertEquals(15, (int) report.manualValue);
        assertTrue(report.readingVisible && report.hasImage && report.pending);
        assertEquals(reading.getStringExtra("PhotoPath"), report.imagePath);
        // The location is the fix taken with the photo, not a pin.
        assertAtDevice(report.latitude, report.longitude);
        // A successful save finishes the screen.
        assertTrue(ac.isFinishing());
    }

    @Test
    public void missingCustomerWithAReasonIsReportedAtThePin() {
        AddCustomer ac = addCustomerScreen();
        click(ac, R.id.button_missingcustomer);
        type(ac, R.id.field_name, "Shop 12");
        click(ac, R.id.fab_reason);
        positive();
        // Confirming without a reason shows alert_noreason.
        assertEquals(ac.getString(R.string.alert_noreason), toast());
        click(ac, R.id.fab_reason);
        // Item 1 gives reason meter_not_found.
        pick(1);
        positive();
        click(ac, R.id.button_getloc);
        Intent pin = placePin(ac, -25.9701, 32.5502);
        chooseRegion(ac);
        click(ac, R.id.button_actionsave);

        Project2 report = db.getReportDao().getAll().get(0);
        assertEquals("missing_customer", report.reportType);
        assertEquals("meter_not_found", report.reason);
        // With no photo reading, the report stores manualValue -1 and hasImage false.
        assertEquals(-1, (int) report.manualValue);
        assertFalse(report.hasImage);
        assertEquals(pin.getDoubleExtra("pinlat", 0), report.latitude, 0);
        assertEquals(pin.getDoubleExtra("pinlong", 0), report.longitude, 0);
    }

    @Test
    public void surveyWaitsForAFixThenSavesAPendingReport() {
        Survey survey = open(Survey.class, new Intent(app, Survey.class)
                .putExtra("editcustomerid", 1001).putExtra("editcustomername", "RV-1001"));
        click(survey, R.id.button_actionsave_survey);
        // Without a fix, saving shows dialogue_locationcheck and stores nothing.
        assertEquals(survey.getString(R.string.dialogue_locationcheck), toast());
        assertTrue(db.getReportDao().getAll().isEmpty());

        deviceAt(LAT, LON);
        type(survey, R.id.survey_hhsize, "5");
        ((CheckBox) survey.findViewById(R.id.farm)).setChecked(true);
        click(survey, R.id.button_actionsave_survey);
        Project2 report = db.getReportDao().getAll().get(0);
        assertEquals("customer_survey", report.reportType);
        // The survey answers go into reason as one comma-separated text of name=value pairs.
        assertEquals("household_size=5, farm=true, garden=false", report.reason);
        assertEquals(1001, (int) report.customerId);
        assertEquals("RV-1001", report.customerName);
        // The timestamp is eight digits, an underscore, then six digits.
        assertTrue(report.reportTimestamp.matches("\\d{8}_\\d{6}"));
        assertEquals(6, (int) report.accuracy);
        assertTrue(report.pending);
        assertAtDevice(report.latitude, report.longitude);
        assertTrue(survey.isFinishing());
    }

    /** The user leaves the screen for another app, then comes back to it. */
    private static <T extends Activity> T leaveAndReturn(ActivityController<T> screen) {
        // Runs the lifecycle of leaving for another app and coming back, then lets posted work
        // run.
        screen.pause().stop().restart().start().resume();
        idle();
        return screen.get();
    }

    private static Intent meterPhoto() {
        // Meter 6001 belongs to customer 1001, so SaveReading stores its reading where
        // getById(6001) finds it.
        return new Intent().putExtra("PhotoPath", "meter.jpg").putExtra("C_meterid", 6001);
    }

    @Test
    public void readingsAndTheSurveyTakeTheFixMadeAfterTheUserCameBack() {
        // This first fix arrives before the screens open; the later fix at LAT and LON, sent after
        // they come back, is the one every save must use.
        deviceAt(-25.9, 32.6);
        SaveReading save = leaveAndReturn(Robolectric.buildActivity(SaveReading.class, meterPhoto()).setup());
        AddCustomerSaveReading acsr = leaveAndReturn(Robolectric.buildActivity(AddCustomerSaveReading.class, meterPhoto()).setup());
        Survey survey = leaveAndReturn(Robolectric.buildActivity(Survey.class).setup());
        deviceAt(LAT, LON);

        type(save, R.id.inputreadingvalue, "2790");
        click(save, R.id.button_save);
        RegionRecord reading = db.getReadingDao().getById(6001);
        assertAtDevice(reading.latitude, reading.longitude);
        type(acsr, R.id.ac_inputreadingvalue, "15");
        click(acsr, R.id.ac_button_save);
        Intent result = shadowOf(acsr).getResultIntent();
        // AddCustomerSaveReading stores nothing itself; it returns the location in the phonelat
        // and phonelong extras.
        assertAtDevice(result.getDoubleExtra("phonelat", 0), result.getDoubleExtra("phonelong", 0));
        click(survey, R.id.button_actionsave_survey);
        Project2 report = db.getReportDao().getAll().get(0);
        assertAtDevice(report.latitude, report.longitude);
    }

    @Test
    public void newCustomerReadingTakesAFixOnceTheLocationSettingsDialogIsAccepted() {
        // With GPS off the screen asks the user to change location settings through an
        // IntentSender request with code 1.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityController<AddCustomerSaveReading> screen = Robolectric.buildActivity(AddCustomerSaveReading.class, meterPhoto()).setup();
        assertEquals(1, shadowOf(screen.get()).getLastIntentSenderRequest().requestCode);
        screen.pause();
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Delivers the user's acceptance of that request while the screen is paused, then resumes
        // it so it can start listening for a fix.
        shadowOf(screen.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
        screen.resume();
        idle();
        deviceAt(LAT, LON);

        type(screen.get(), R.id.ac_inputreadingvalue, "15");
        click(screen.get(), R.id.ac_button_save);
        Intent result = shadowOf(screen.get()).getResultIntent();
        // The result carries the fix sent after the settings were accepted.
        assertAtDevice(result.getDoubleExtra("phonelat", 0), result.getDoubleExtra("phonelong", 0));
    }
}
