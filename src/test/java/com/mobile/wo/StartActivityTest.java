/*
 * Robolectric tests check how StartActivity picks its first screen from the stored token, pidA and
 * pending readings. They also check that a database Room refuses to open clears the token and
 * leads to Login with a toast. nextScreen builds a new StartActivity on each call, so routes
 * checked one after another in a test see everything stored so far. The database is reset before
 * and after each test.
 */
package com.mobile.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.RegionRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** StartActivity routes from what is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private Application app;

    @Before
    public void setUp() {
        TestApp.resetDatabase();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestApp.resetDatabase();
    }

    /**
     * Builds StartActivity and returns the class name of the screen it starts.
     */
    private String nextScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * commit writes synchronously, so the next StartActivity reads these values.
     */
    private void store(String token, int projectId) {
        app.getSharedPreferences("MMR_SP", Context.MODE_PRIVATE).edit()
                .putString("savedtoken", token).putInt("pidA", projectId).commit();
    }

    @Test
    public void routesByTokenProjectAndStoredReadings() {
        // Nothing stored leads to Login.
        assertEquals(Login.class.getName(), nextScreen());

        // A token with pidA -1, meaning no project, still leads to Home.
        store("t0k3n", -1);
        assertEquals(Home.class.getName(), nextScreen());

        store("t0k3n", 1);
        assertEquals(Home.class.getName(), nextScreen());

        // One pending reading row switches the route from Home to CustomerList.
        RegionRecord reading = new RegionRecord();
        reading.id = 1001;
        reading.pending = true;
        MeterReaderDatabase.getInstance(app).getReadingDao().insert(reading);
        assertEquals(CustomerList.class.getName(), nextScreen());
    }

    @Test
    public void aDatabaseErrorClearsTheTokenAndLeadsToLogin() {
        store("t0k3n", 1);
        // A database of the current version written by another schema: Room refuses to open it.
        SQLiteDatabase other = app.openOrCreateDatabase("meterReaderDB", Context.MODE_PRIVATE, null);
        other.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        other.execSQL("INSERT INTO room_master_table VALUES (42, 'another schema')");
        // Room compares identity hashes when the stored version matches its own, so this file
        // fails at open rather than being migrated.
        other.setVersion(21);
        other.close();

        // The open failure sends the user to Login, removes the saved token and shows the
        // clear-data message.
        assertEquals(Login.class.getName(), nextScreen());
        assertFalse(app.getSharedPreferences("MMR_SP", Context.MODE_PRIVATE).contains("savedtoken"));
        assertEquals("Database error. Please clear app data before logging in.", ShadowToast.getTextOfLatestToast());
    }
}
