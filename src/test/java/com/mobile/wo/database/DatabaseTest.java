/*
 * Checks, on real SQLite under Robolectric, that the customer, report, reading, region and
 * consumption DAOs of MeterReaderDatabase return the rows their filters select, and that database
 * files left at schema 13 or 20 open at version 21 with their rows. Each test takes the database
 * from getInstance after TestApp.resetDatabase. It fills the tables through small builders that
 * set only the fields the queries look at, then asserts on counts, ids and flags. The upgrade test
 * writes the old tables with raw SQL and a user version and closes the file, and only then calls
 * getInstance, so the instance it gets has to read that old file.
 */
package com.mobile.wo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.mobile.wo.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The queries the screens rest on, and the upgrade from the older schemas, on real SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Set anew in open before every test; the upgrade test works on its own instance from
     * getInstance instead of this one.
     */
    private MeterReaderDatabase db;

    @Before
    public void open() {
        TestApp.resetDatabase();
        db = MeterReaderDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        // Called on both sides of every test, and once more inside writeOldDatabase before the
        // file is replaced.
        TestApp.resetDatabase();
    }

    /**
     * Name and meter id are derived from the id, so customer 3 gets meter 1003 and customer 4 is
     * named C4, which the getByMeterId(1003) and getById(4).name asserts rely on.
     */
    private static Customer customer(int id, int project, int region, boolean visited, String externalId) {
        Customer c = new Customer();
        c.customerId = id;
        c.name = "C" + id;
        c.meterId = 1000 + id;
        c.projectId = project;
        c.regionId = region;
        c.readingSaved = visited;
        c.externalId = externalId;
        return c;
    }

    /**
     * Keeps the order the query returned, so the list asserts check the order as well as which
     * customers came back.
     */
    private static List<Integer> ids(List<Customer> customers) {
        List<Integer> ids = new ArrayList<>();
        for (Customer c : customers) {
            ids.add(c.customerId);
        }
        return ids;
    }

    @Test
    public void customersAreFoundByProjectRegionVisitedStateAndCode() {
        CustomerDao dao = db.getCustomerDao();
        // Customers 1 to 3 are in project 7: 1 and 3 in region 70, 2 in region 71, with 2 and 3
        // visited. Customer 4 is unvisited, in project 8 and region 80, so every project 7 query
        // must leave it out.
        dao.insert(customer(1, 7, 70, false, "EXT-1"));
        dao.insert(customer(2, 7, 71, true, "EXT-2"));
        dao.insert(customer(3, 7, 70, true, "EXT-3"));
        dao.insert(customer(4, 8, 80, false, "EXT-4"));

        // Customer 4 drops out by project; the other three must come back in the order 1, 2, 3.
        assertEquals(List.of(1, 2, 3), ids(dao.getCustomersByProjectId(7)));
        assertEquals(List.of(1, 3), ids(dao.getCustomersByRegion(7, 70)));
        assertEquals(List.of(2, 3), ids(dao.getCustomersByProjectAndStatus(7, true)));
        // Only customer 1 is expected, the one project 7 customer built with readingSaved false,
        // while status true above gave 2 and 3.
        assertEquals(List.of(1), ids(dao.getCustomersByProjectAndFlag(7, false)));
        // Both filters together leave only 3: customer 1 shares region 70 but is unvisited, and 2
        // is visited but in region 71.
        assertEquals(List.of(3), ids(dao.getCustomersByRegionAndStatus(7, 70, true)));
        // The code is matched within a project: EXT-4 exists, but under project 8, so looking it
        // up under 7 gives null.
        assertEquals(2, dao.findByCode("EXT-2", 7).customerId);
        assertNull(dao.findByCode("EXT-4", 7));
        assertEquals(3, dao.getByMeterId(1003).customerId);
        assertEquals("C4", dao.getById(4).name);

        // update() is how the screens write a customer back.
        Customer c = dao.getById(1);
        c.readingUploaded = true;
        // Reading customer 1 back shows update changed the existing row, and getAll still counting
        // 4 shows no row was added.
        dao.update(c);
        assertTrue(dao.getById(1).readingUploaded);
        assertEquals(4, dao.getAll().size());
    }

    /**
     * Only the two flags vary between reports; the id is left unset and is read back later from a
     * fetched row.
     */
    private static Project2 report(boolean hasImage, boolean pending) {
        Project2 r = new Project2();
        r.hasImage = hasImage;
        r.pending = pending;
        r.reportType = "new_customer";
        return r;
    }

    @Test
    public void reportsAreFoundByTheirPendingAndImageFlags() {
        ReportDao dao = db.getReportDao();
        // Three reports: A without image and pending, B with image and pending, C without image
        // and already sent.
        dao.insert(report(false, true));
        dao.insert(report(true, true));
        dao.insert(report(false, false));

        // A and B are pending; C is not.
        assertEquals(2, dao.findByPending(true).size());
        // Of the two pending reports only A lacks an image.
        List<Project2> withoutImage = dao.findByHasImageAndPending(false, true);
        assertEquals(1, withoutImage.size());
        assertEquals(1, dao.findByHasImageAndPending(true, true).size());

        Project2 sent = withoutImage.get(0);
        // Clearing A's pending flag through update leaves B as the only pending report, and A read
        // back by its id shows the change was stored.
        sent.pending = false;
        dao.update(sent);
        assertEquals(1, dao.findByPending(true).size());
        assertFalse(dao.findById(sent.id).pending);

        // After A is deleted, B (pending) and C (sent) remain; the empty pending-false result
        // after deleteAll shows C is gone too.
        dao.deleteById(sent.id);
        assertNull(dao.findById(sent.id));
        dao.deleteAll();
        assertEquals(0, dao.findByPending(false).size());
    }

    /**
     * The row id is the meter id, so readings are fetched with getById(11). Only the flags vary;
     * the image path is built from the id, giving /photos/11.jpg for meter 11.
     */
    private static RegionRecord reading(int meterId, boolean noReading, boolean pending) {
        RegionRecord r = new RegionRecord();
        r.id = meterId;
        r.noReading = noReading;
        r.pending = pending;
        r.manualValue = 123;
        r.imagePath = "/photos/" + meterId + ".jpg";
        return r;
    }

    @Test
    public void readingsAreFoundByTheirPendingFlagAndAnInsertReplaces() {
        ReadingDao dao = db.getReadingDao();
        dao.insert(reading(11, false, true));
        dao.insert(reading(12, true, true));
        dao.insert(reading(13, false, false));

        // Readings 11 and 12 are pending; of those only 12 is marked noReading, so the pair
        // (false, true) yields reading 11 alone.
        assertEquals(2, dao.getByPending(true).size());
        assertEquals(1, dao.getByNoReadingAndPending(true, true).size());
        assertEquals(11, (int) dao.getByNoReadingAndPending(false, true).get(0).getId());

        // UploadFragment writes an uploaded reading back with insert.
        RegionRecord uploaded = dao.getById(11);
        uploaded.pending = false;
        // Inserting a reading whose id already exists replaces that row: the count stays at 3,
        // only 12 is still pending, and the image path survives because the whole fetched row is
        // written back.
        dao.insert(uploaded);
        assertEquals(3, dao.getAll().size());
        assertEquals(1, dao.getByPending(true).size());
        assertEquals("/photos/11.jpg", dao.getById(11).getImagePath());

        dao.deleteById(12);
        assertNull(dao.getById(12));
        dao.deleteAll();
        assertTrue(dao.getAll().isEmpty());
    }

    @Test
    public void regionsAreFoundByProjectAndConsumptionByCustomer() {
        // Project 7 is stored first, as regions 1 and 2 refer to it by projectId.
        Project p = new Project();
        p.id = 7;
        p.name = "Project";
        db.getProjectDao().insert(p);
        RegionDao regions = db.getRegionDao();
        for (int id = 1; id <= 3; id++) {
            Region r = new Region();
            r.id = id;
            r.name = "R" + id;
            // Regions 1 and 2 get project 7 and region 3 a null projectId, so findByProjectId(7)
            // must return 2.
            r.projectId = id < 3 ? 7 : null;
            regions.insert(r);
        }
        assertEquals(2, regions.findByProjectId(7).size());
        assertEquals("R2", regions.getNameById(2));
        regions.deleteAll();
        assertTrue(regions.getAll().isEmpty());

        ConsumptionDao consumption = db.getConsumptionDao();
        // ccid 5 is inserted twice. Both rows are kept, unlike readings keyed by meter id, so
        // getByCcid(5) returns 2 and the ccid 6 row is left out.
        for (int ccid : new int[] {5, 5, 6}) {
            ConsumptionRecord r = new ConsumptionRecord();
            r.ccid = ccid;
            r.meterValue = 100;
            consumption.insert(r);
        }
        assertEquals(2, consumption.getByCcid(5).size());
    }

    /** Writes a database file as the app left it at schema 13 or 20, with a few rows. */
    private static void writeOldDatabase(Context context, int version) {
        TestApp.resetDatabase();
        // Removes any file left by an earlier pass, so the tables created below start empty.
        context.deleteDatabase("meterReaderDB");
        SQLiteDatabase old = context.openOrCreateDatabase("meterReaderDB", Context.MODE_PRIVATE, null);
        boolean v20 = version == 20;
        // Version 20 differs from 13 only in extra columns on projects, customers, readings,
        // consumption and reports, and in the two extra tables created below; regions and meter
        // types are the same in both.
        old.execSQL("CREATE TABLE `projects_table` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `client` TEXT, `role` TEXT"
                + (v20 ? ", `logolink` TEXT, `logopath` TEXT, `bbcenterLat` REAL, `bbcenterLong` REAL, `bblatNorth` REAL, `bblatSouth` REAL, `bblongEast` REAL, `bblongWest` REAL, `bbdefined` INTEGER" : "")
                + ", PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `region_table` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `ext_id` TEXT, `fk_projectid` INTEGER, `downloadstatus` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`fk_projectid`) REFERENCES `projects_table`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE TABLE `customer_table` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `category` TEXT, `contact` TEXT, `lat` REAL, `long` REAL, `metertype` TEXT, `meterid` INTEGER NOT NULL, `regionid` INTEGER, `projectid` INTEGER, `readingsaved` INTEGER, `readinguploaded` INTEGER, `c_regionname` TEXT, `c_externalid` TEXT, `c_metertypeid` INTEGER"
                + (v20 ? ", `editreportsaved` INTEGER, `c_address1` TEXT, `c_address2` TEXT, `c_city` TEXT, `c_postcode` TEXT" : "")
                + ", PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `reading_table` (`id` INTEGER NOT NULL, `rLat` REAL, `rLong` REAL, `gpsAccuracy` INTEGER, `manualReading` INTEGER, `timestamp` TEXT, `imagepath` TEXT, `needsupload` INTEGER, `c_name` TEXT, `region_name` TEXT, `reading_mtype` TEXT, `reading_reason` TEXT, `readingtype` INTEGER"
                + (v20 ? ", `readingvisible` INTEGER" : "") + ", PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `consumption_table` (`consumptionid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ccid` INTEGER NOT NULL, `billedtime` TEXT, `metervalue` INTEGER, `billedconsumption` INTEGER"
                + (v20 ? ", `measurementtime` TEXT" : "") + ")");
        old.execSQL("CREATE TABLE `report_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `report_name` TEXT, `report_contact` TEXT, `reportLat` REAL, `reportLong` REAL, `reportAccuracy` INTEGER, `initialReading` INTEGER, `reporttimestamp` TEXT, `reportimagepath` TEXT, `reportneedsupload` INTEGER, `reportregionid` INTEGER, `reporttype` TEXT, `reportmeterid` INTEGER, `reportcustomerid` INTEGER, `reporthasimage` INTEGER, `reportmetertype` INTEGER"
                + (v20 ? ", `reportcustomercode` TEXT, `reportunregistered` INTEGER, `reportreason` TEXT, `reportcustomertype` TEXT, `reportreadingvisible` INTEGER, `reportcustomeraddress1` TEXT, `reportcustomeraddress2` TEXT, `reportcustomercity` TEXT, `reportcustomerpostcode` TEXT" : "") + ")");
        old.execSQL("CREATE TABLE `metertype_table` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `outputunits` TEXT, `descrip` TEXT, `algo_base` TEXT, `algo_units` TEXT, `mt_projectid` INTEGER, PRIMARY KEY(`id`))");
        if (v20) {
            old.execSQL("CREATE TABLE `userprofile_table` (`userid` INTEGER NOT NULL, `totalreadings` INTEGER, `user_name` TEXT, `user_fullname` TEXT, `user_email` TEXT, `user_phone` TEXT, PRIMARY KEY(`userid`))");
            old.execSQL("CREATE TABLE `readingactivity_table` (`readingactivityid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userid` INTEGER, `monthyear` TEXT, `readingcount` INTEGER)");
        }
        // One row per table, chained by keys: project 7, region 70 in it, customer 1 in that
        // region with meter 1001, reading 1001 for that meter, and one report marked for upload.
        old.execSQL("INSERT INTO projects_table (id, name) VALUES (7, 'Old project')");
        old.execSQL("INSERT INTO region_table (id, name, fk_projectid, downloadstatus) VALUES (70, 'Old region', 7, 1)");
        old.execSQL("INSERT INTO customer_table (id, name, meterid, regionid, projectid, readingsaved) VALUES (1, 'C1', 1001, 70, 7, 1)");
        old.execSQL("INSERT INTO reading_table (id, manualReading, needsupload, readingtype) VALUES (1001, 456, 1, 0)");
        old.execSQL("INSERT INTO report_table (report_name, reporttype, reportneedsupload, reporthasimage) VALUES ('New one', 'new_customer', 1, 0)");
        // Sets SQLite's user_version, which is the schema number the open helper compares with 21
        // when the file is opened.
        old.setVersion(version);
        old.close();
    }

    @Test
    public void databasesAtVersions13And20OpenAsVersion21WithTheirRows() {
        Context context = RuntimeEnvironment.getApplication();
        // Each pass rewrites the file from scratch, so the version 13 and version 20 runs do not
        // share rows.
        for (int version : new int[] {13, 20}) {
            writeOldDatabase(context, version);
            MeterReaderDatabase upgraded = MeterReaderDatabase.getInstance(context);

            assertEquals("Old project", upgraded.getProjectDao().getNameById(7));
            assertEquals(1, upgraded.getRegionDao().findByProjectId(7).size());
            Customer c = upgraded.getCustomerDao().getById(1);
            assertTrue(c.readingSaved);
            // No column behind this field exists in either old schema, so after the upgrade it
            // reads back as null.
            assertNull(c.measurementThisRound);
            assertEquals(456, (int) upgraded.getReadingDao().getById(1001).getManualValue());
            // The old reportneedsupload = 1 surfaces as pending, and report_name surfaces as
            // customerName.
            assertEquals("New one", upgraded.getReportDao().findByPending(true).get(0).customerName);
            assertEquals(21, upgraded.getOpenHelper().getReadableDatabase().getVersion());
        }
    }
}
