/*
 * Robolectric tests run Login against the server from TestApp.startServer. A good login stores the
 * token, server address, user profile, reading activities, projects, regions and logos and starts
 * Home. A wrong password or a failed project fetch shows a toast and leaves the form usable, and
 * with no network nothing is stored. Each test gets a fresh Login built after the server and
 * permissions are in place.
 */
package com.mobile.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;

import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.Project;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Log in against the meter server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Login login;

    @Before
    public void setUp() {
        TestApp.resetDatabase();
        TestApp.startServer();
        TestApp.grantPermissions();
        // Built only after the server is up and permissions are granted, so its setup already sees
        // both.
        login = Robolectric.buildActivity(Login.class).setup().get();
    }

    @After
    public void tearDown() {
        TestApp.resetDatabase();
    }

    /**
     * The same MMR_SP file the other screens read.
     */
    private SharedPreferences prefs() {
        return login.getSharedPreferences("MMR_SP", Context.MODE_PRIVATE);
    }

    @Test
    public void loginStoresProfileProjectsRegionsAndLogosThenOpensHome() {
        TestApp.typeLogin(login, "reader", "meter-2024");
        // The login runs asynchronously, so the test polls until Home has been started.
        TestApp.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertNotNull(prefs().getString("savedtoken", null));
        // The server address is stored next to the token.
        assertEquals("https://meters.example", prefs().getString("server_url", null));
        MeterReaderDatabase db = MeterReaderDatabase.getInstance(login);
        // User 7 comes with six reading activities, and the two projects include project 1 with
        // three regions.
        assertEquals("reader", db.getUserProfileDao().findById(7).getUserName());
        assertEquals(6, db.getReadingActivityDao().getByUserId(7).size());
        assertEquals(2, db.getProjectDao().getAll().size());
        assertEquals(3, db.getRegionDao().findByProjectId(1).size());
        Project riverside = db.getProjectDao().getById(1);
        // Project 1's bounding box is marked defined, and its logo was downloaded to a non-empty
        // file.
        assertTrue(riverside.getBbDefined());
        assertTrue(new File(riverside.getLogoPath()).length() > 0);
    }

    @Test
    public void wrongPasswordShowsAToastAndTheFormAgain() {
        TestApp.typeLogin(login, "reader", "wrong");
        // Polls for the rejection toast, which arrives after the server answers.
        TestApp.waitFor(() -> login.getString(R.string.alert_login_nok).equals(ShadowToast.getTextOfLatestToast()));

        // A rejection starts no screen, shows the login button again, stores no token and saves no
        // projects.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(View.VISIBLE, login.findViewById(R.id.button_login).getVisibility());
        assertFalse(prefs().contains("savedtoken"));
        assertTrue(MeterReaderDatabase.getInstance(login).getProjectDao().getAll().isEmpty());
    }

    @Test
    public void aWrongPasswordAfterALoginWithoutProjectsFails() {
        // The trainee account logs in but the project fetch fails, which the project-connection
        // toast reports.
        TestApp.typeLogin(login, "trainee", "learn-2024");
        TestApp.waitFor(() -> login.getString(R.string.alert_errorprojectconnection).equals(ShadowToast.getTextOfLatestToast()));
        // The toast count is saved so the wait below catches a new toast; the latest text alone
        // could still be the old one.
        int toasts = ShadowToast.shownToastCount();
        TestApp.typeLogin(login, "trainee", "wrong");
        TestApp.waitFor(() -> ShadowToast.shownToastCount() > toasts);

        // The second attempt reports a failed login, not the earlier project error, so the first
        // login's success does not carry over.
        assertEquals(login.getString(R.string.alert_login_nok), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.button_login).getVisibility());
    }

    @Test
    public void withoutANetworkNothingIsSent() {
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the check happens before any request, so the toast can be
        // asserted without waiting.
        shadowOf(cm).setActiveNetworkInfo(null);
        TestApp.typeLogin(login, "reader", "meter-2024");

        assertEquals(login.getString(R.string.notification_internetrequired), ShadowToast.getTextOfLatestToast());
        // No username is stored when the network check fails.
        assertFalse(prefs().contains("username"));
    }
}
