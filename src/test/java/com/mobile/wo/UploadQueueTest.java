/*
 * Robolectric tests of the UploadQueue activity, run against a local meter server and a freshly
 * opened Room database. setUp logs in over HTTP to get a real token and writes it, with the server
 * URL and project id, into the MMR_SP preferences. It also creates two JPEG photos and seeds three
 * customers, two pending readings and two pending reports. Each test builds the activity and
 * drives its tabs, row delete buttons, confirmation dialogs or upload button, then checks the
 * server's recorded uploads, the DAO contents, customer flags and toasts.
 */
package com.mobile.wo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mobile.wo.database.Customer;
import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.Project2;
import com.mobile.wo.database.RegionRecord;

import meterserver.MeterServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import javax.imageio.ImageIO;

/** The upload queue lists, counts and deletes pending records; its upload button sends them. */
@RunWith(RobolectricTestRunner.class)
public class UploadQueueTest {
    /**
     * Taken from getInstance after the reset, so every DAO call in a test reaches the database
     * opened on this test's data folder.
     */
    private MeterReaderDatabase db;
    /**
     * Photo attached to the pending reading; the estimate and upload tests read its size and
     * bytes.
     */
    private File readingPhoto;
    /**
     * Photo attached to the pending new-customer report, read back the same way.
     */
    private File reportPhoto;

    /** Customers and pending records as SaveReading, CustomerOverview, AddCustomer and EditCustomer leave them. */
    @Before
    public void setUp() throws Exception {
        // The reset must come before getInstance below; otherwise the previous test's singleton,
        // bound to a discarded data folder, would be reused.
        TestApp.resetDatabase();
        // The server has to be running before logIn posts to it.
        TestApp.startServer();
        Context app = RuntimeEnvironment.getApplication();
        // savedtoken holds a token the server issued, so uploads are accepted; pidA 1 is what the
        // upload test later finds in each report's project field. commit writes synchronously,
        // before any activity reads the preferences.
        app.getSharedPreferences("MMR_SP", Context.MODE_PRIVATE).edit().putString("savedtoken", logIn())
                .putString("server_url", "https://meters.example").putInt("pidA", 1).commit();
        db = MeterReaderDatabase.getInstance(app);
        File pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Different seeds give the two photos different bytes, so the byte comparisons in the
        // upload test can tell which file went with which record.
        readingPhoto = jpeg(new File(pictures, "MMR_20240305_080910_1.jpg"), 1);
        reportPhoto = jpeg(new File(pictures, "MMR_20240305_081500_2.jpg"), 2);
        // Customers 101 and 102 have a saved reading and 103 a saved edit report, matching the
        // pending records below; the delete and upload tests check how these flags change.
        customer(101, 5001, "Ann Reader", true, false);
        customer(102, 5002, "Bob Gate", true, false);
        customer(103, 5003, "Cy Edit", false, true);

        // A reading with a photo and a manual value; its id is customer 101's meter id, and the
        // tests look that customer up by meter id after acting on the reading.
        RegionRecord reading = new RegionRecord();
        reading.setId(5001);
        reading.setLatitude(-1.25);
        reading.setLongitude(36.5);
        reading.setAccuracy(8);
        reading.setManualValue(4711);
        reading.setImagePath(readingPhoto.getPath());
        reading.setTakenTimestamp("20240305_080910");
        reading.setCustomerName("Ann Reader");
        reading.setRegionName("North");
        reading.setReadingVisible(true);
        reading.setPending(true);
        reading.setNoReading(false);
        db.getReadingDao().insert(reading);

        // A no-reading record: it has a reason instead of a photo, -1 as its manual value and no
        // accuracy, which the server later receives as an empty raw_data field and accuracy 0.
        RegionRecord noReading = new RegionRecord();
        noReading.setId(5002);
        noReading.setLatitude(0.01);
        noReading.setLongitude(0.01);
        noReading.setReason("gate_closed");
        noReading.setCustomerName("Bob Gate");
        noReading.setRegionName("North");
        noReading.setManualValue(-1);
        noReading.setTakenTimestamp("20240305_081200");
        noReading.setPending(true);
        noReading.setNoReading(true);
        db.getReadingDao().insert(noReading);

        // A new-customer report with a photo and no customer id; the upload test expects it to be
        // sent without a customer field.
        Project2 newCustomer = new Project2();
        newCustomer.setCustomerType("new");
        newCustomer.setCustomerName("Dee New");
        newCustomer.setCustomerCode("N-77");
        newCustomer.setConnectionIllegal(false);
        newCustomer.setRegionId(11);
        newCustomer.setAddress1("1 Hill Rd");
        newCustomer.setAddress2("");
        newCustomer.setCity("Riverside");
        newCustomer.setPostcode("4455");
        newCustomer.setCustomerContact("0700 123");
        newCustomer.setLatitude(-1.3);
        newCustomer.setLongitude(36.6);
        newCustomer.setManualValue(321);
        newCustomer.setReadingVisible(true);
        newCustomer.setImagePath(reportPhoto.getPath());
        newCustomer.setHasImage(true);
        newCustomer.setReportTimestamp("20240305_081500");
        newCustomer.setReportType("new_customer");
        newCustomer.setPending(true);
        db.getReportDao().insert(newCustomer);

        // An edit report for customer 103 that sets only a few fields; its custom_data in the
        // upload test lists only these.
        Project2 edit = new Project2();
        edit.setCustomerId(103);
        edit.setCustomerName("Cy Edited");
        edit.setCustomerContact("0700 999");
        edit.setAddress1("2 New St");
        edit.setHasImage(false);
        edit.setReportTimestamp("20240305_082000");
        edit.setReportType("edit_customer");
        edit.setPending(true);
        db.getReportDao().insert(edit);
    }

    @After
    public void tearDown() {
        // Closing and clearing the singleton here keeps the database this test held from carrying
        // over into the next one.
        TestApp.resetDatabase();
    }

    /**
     * Posts the test credentials as JSON (setDoOutput turns the request into a POST) and returns
     * data.token from the reply; an error status or a missing key throws and fails setUp.
     */
    private static String logIn() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("https://meters.example/api/m/auth/").openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        conn.getOutputStream().write("{\"username\":\"reader\",\"password\":\"meter-2024\"}".getBytes(StandardCharsets.UTF_8));
        String body = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new JSONObject(body).getJSONObject("data").getString("token");
    }

    /**
     * Fills a 120 by 90 RGB image with pixels from the seeded Random and writes it as JPEG; noise
     * compresses poorly, so each file has a non-trivial size.
     */
    private static File jpeg(File file, int seed) throws Exception {
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(seed);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 90; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /**
     * Inserts a customer in region 11 and project 1 with its uploaded flag cleared; readingSaved
     * and editSaved set the two saved flags that the tests later expect to change.
     */
    private void customer(int id, int meter, String name, boolean readingSaved, boolean editSaved) {
        Customer c = new Customer();
        c.setCustomerId(id);
        c.setMeterId(meter);
        c.setName(name);
        c.setRegionId(11);
        c.setProjectId(1);
        c.setReadingSaved(readingSaved);
        c.setReadingUploaded(false);
        c.setEditReportSaved(editSaved);
        db.getCustomerDao().insert(c);
    }

    /**
     * Only rows the RecyclerView has laid out have a view holder; for any other position
     * findViewHolderForAdapterPosition returns null and this line throws a NullPointerException.
     */
    private static View row(UploadQueue queue, int list, int position) {
        return ((RecyclerView) queue.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks a button on the most recent dialog, then idles the main looper so that work posted by
     * the click runs before the caller checks the database.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void queueCountsListsEstimatesAndDeletesAfterConfirmation() {
        // setup takes the activity through create, start and resume; by then the tab labels
        // already count the two pending readings and the two pending reports from setUp.
        UploadQueue queue = Robolectric.buildActivity(UploadQueue.class).setup().get();
        TabLayout tabs = queue.findViewById(R.id.tab_layout);
        assertEquals("Readings 2", tabs.getTabAt(0).getText().toString());
        assertEquals("Customers 2", tabs.getTabAt(1).getText().toString());

        // The estimate is filled in asynchronously, so the dialog is opened only once estimateKb
        // is positive.
        TestApp.waitFor(() -> queue.estimateKb > 0);
        queue.findViewById(R.id.datausenotific).performClick();
        // Expected estimate: 19 KB for each of the four pending records, plus both photo sizes in
        // KB summed and then truncated; photos of 10.6 KB and 11.7 KB would give 76 + 22 = 98.
        int kb = 4 * 19 + (int) (readingPhoto.length() / 1024.0 + reportPhoto.length() / 1024.0);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Estimated data to upload: " + kb + "KB", message.getText().toString());

        View readingRow = row(queue, R.id.recyclerview_uploadlist, 0);
        assertEquals("Ann Reader", ((TextView) readingRow.findViewById(R.id.person_name)).getText().toString());
        assertEquals("4711 m3", ((TextView) readingRow.findViewById(R.id.manualreading)).getText().toString());
        readingRow.findViewById(R.id.delreading).performClick();
        // Cancelling leaves both pending readings in place; only the positive answer below
        // deletes.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, db.getReadingDao().getByPending(true).size());
        readingRow.findViewById(R.id.delreading).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Deleting the reading also clears both of the customer's reading flags, so the customer
        // counts as unread again.
        assertNull(db.getReadingDao().getById(5001));
        Customer ann = db.getCustomerDao().getByMeterId(5001);
        assertFalse(ann.getReadingSaved());
        assertFalse(ann.isReadingUploaded());

        // Position 1 holds the edit report, the second one inserted; deleting it leaves only the
        // new-customer report and clears customer 103's edit flag.
        View reportRow = row(queue, R.id.recyclerview_reportlist, 1);
        assertEquals("Type: edit_customer", ((TextView) reportRow.findViewById(R.id.report_type)).getText().toString());
        reportRow.findViewById(R.id.delreport).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        List<Project2> left = db.getReportDao().findByPending(true);
        assertEquals(1, left.size());
        assertEquals("new_customer", left.get(0).getReportType());
        assertFalse(db.getCustomerDao().getById(103).isEditReportSaved());
    }

    @Test
    public void uploadSendsEveryPendingRecordAndMarksItSent() throws Exception {
        // The server keeps uploads for the whole JVM, so this test indexes from the count taken
        // before the upload.
        int before = MeterServer.uploads().size();
        UploadQueue queue = Robolectric.buildActivity(UploadQueue.class).setup().get();
        queue.findViewById(R.id.button_upload).performClick();
        // The activity finishes after uploading, which is the point at which all four requests
        // have been recorded.
        TestApp.waitFor(queue::isFinishing);

        List<MeterServer.Upload> sent = MeterServer.uploads();
        // Readings are sent first and then reports, each in insertion order, which fixes the
        // indices used below.
        assertEquals(4, sent.size() - before);
        MeterServer.Upload reading = sent.get(before);
        assertEquals("measurement", reading.kind);
        // The compact stored timestamp arrives as an ISO-8601 UTC instant with a Z suffix, and the
        // photo bytes are sent unchanged under raw_data.
        assertEquals("{meter=5001, lat=-1.25, lon=36.5, accuracy=8, manual_value=4711, taken_timestamp=2024-03-05T08:09:10Z}",
                reading.fields.toString());
        assertArrayEquals(Files.readAllBytes(readingPhoto.toPath()), reading.files.get("raw_data"));

        MeterServer.Upload noReading = sent.get(before + 1);
        // The no-reading record sends an empty raw_data field and accuracy 0, and wraps its reason
        // in a report_data JSON whose report_type is no_reading.
        assertEquals("{raw_data=, meter=5002, lat=0.01, lon=0.01, accuracy=0, report_data={\"report_type\":\"no_reading\",\"reason\":\"gate_closed\"}, "
                + "taken_timestamp=2024-03-05T08:12:00Z}", noReading.fields.toString());

        // Reports go out as kind report, with the photo under file and the project id taken from
        // pidA.
        MeterServer.Upload newCustomer = sent.get(before + 2);
        assertEquals("report", newCustomer.kind);
        assertArrayEquals(Files.readAllBytes(reportPhoto.toPath()), newCustomer.files.get("file"));
        assertEquals("1", newCustomer.fields.get("project"));
        assertEquals("2024-03-05T08:15:00Z", newCustomer.fields.get("reported_timestamp"));
        assertFalse(newCustomer.fields.containsKey("customer"));
        // custom_data is a JSON string; the joined check reads the stored fields as strings,
        // including region id, manual value, visibility, customer type and the illegal-connection
        // flag.
        JSONObject data = new JSONObject(newCustomer.fields.get("custom_data"));
        assertEquals("new_customer Dee New N-77 0700 123 11 321 true 1 Hill Rd Riverside 4455 new false",
                String.join(" ", data.getString("report_type"), data.getString("customer_name"), data.getString("customer_code"),
                        data.getString("customer_contact"), data.getString("region_id"), data.getString("manual_value"),
                        data.getString("mvalue_visible"), data.getString("address1"), data.getString("city"),
                        data.getString("postcode"), data.getString("customer_type"), data.getString("connection_illegal")));
        assertEquals(-1.3, data.getDouble("latitude"), 0);

        // The edit report carries its customer id in the customer field, and its custom_data lists
        // only the fields set in setUp, in that order.
        MeterServer.Upload edit = sent.get(before + 3);
        assertEquals("103", edit.fields.get("customer"));
        assertEquals("1", edit.fields.get("project"));
        assertEquals("2024-03-05T08:20:00Z", edit.fields.get("reported_timestamp"));
        assertEquals("{\"report_type\":\"edit_customer\",\"customer_id\":103,\"customer_name\":\"Cy Edited\","
                + "\"customer_contact\":\"0700 999\",\"address1\":\"2 New St\"}", edit.fields.get("custom_data"));

        // Sent readings stay in the table marked not pending, and no report is left pending; all
        // three customers, 103 included through its edit report, end up marked uploaded.
        assertTrue(db.getReadingDao().getByPending(true).isEmpty());
        assertEquals(2, db.getReadingDao().getByPending(false).size());
        assertTrue(db.getReportDao().findByPending(true).isEmpty());
        assertTrue(db.getCustomerDao().getByMeterId(5001).isReadingUploaded());
        assertTrue(db.getCustomerDao().getByMeterId(5002).isReadingUploaded());
        assertTrue(db.getCustomerDao().getById(103).isReadingUploaded());
        // The toast counts what was sent, two of each kind.
        assertEquals("2 readings uploaded and 2 customer reports uploaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadsTheServerRefusesStayPending() {
        // The server rejects this token, so every request fails.
        RuntimeEnvironment.getApplication().getSharedPreferences("MMR_SP", Context.MODE_PRIVATE).edit()
                .putString("savedtoken", "expired").commit();
        int before = MeterServer.uploads().size();
        UploadQueue queue = Robolectric.buildActivity(UploadQueue.class).setup().get();
        queue.findViewById(R.id.button_upload).performClick();
        // The activity still finishes after the failed requests.
        TestApp.waitFor(queue::isFinishing);

        // Nothing reached the server: every record stays pending, no customer is marked uploaded
        // and the toast counts zero.
        assertEquals(before, MeterServer.uploads().size());
        assertEquals(2, db.getReadingDao().getByPending(true).size());
        assertEquals(2, db.getReportDao().findByPending(true).size());
        assertFalse(db.getCustomerDao().getByMeterId(5001).isReadingUploaded());
        assertEquals("0 readings uploaded and 0 customer reports uploaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReportListShowsEachReportOnceWhenItsViewIsMadeAgain() {
        // Detaching and reattaching the report list fragment destroys and recreates its view; the
        // adapter must then still hold the two pending reports, not a second copy of each.
        UploadQueue queue = Robolectric.buildActivity(UploadQueue.class).setup().get();
        ReportListFragment list = null;
        // If more than one ReportListFragment is present, the last one found is used.
        for (Fragment fragment : queue.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReportListFragment) {
                list = (ReportListFragment) fragment;
            }
        }
        queue.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        queue.getSupportFragmentManager().beginTransaction().attach(list).commitNow();

        RecyclerView rows = list.getView().findViewById(R.id.recyclerview_reportlist);
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
