/*
 * Robolectric tests of Home check that its bottom navigation and logo depend on a project id
 * stored under pidA in MMR_SP. They also check that each icon and the customer-list tab starts its
 * own screen. The database is reset before and after each test, and the project row and pidA are
 * written before Home is built. One test sets pidA only while Home is open, to check that it is
 * re-read when the screen comes back to the front.
 */
package com.mobile.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.Project;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The home hub. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Supplies the files directory, the MMR_SP preferences and the database shared with Home.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestApp.resetDatabase();
    }

    @After
    public void tearDown() {
        TestApp.resetDatabase();
    }

    /**
     * Clicks the view and returns the class of the screen it started, consuming that intent so
     * back-to-back calls each see only their own.
     */
    private String opened(Home home, int viewId) {
        home.findViewById(viewId).performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withAProjectShowsItsLogoAndNavigationAndOpensEachScreen() throws Exception {
        // An 8x8 PNG is written to disk so Home has a real image to decode from the project's
        // logoPath.
        File logo = new File(app.getFilesDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Project project = new Project();
        project.id = 1;
        project.name = "Riverside";
        project.logoPath = logo.getPath();
        // The project row and pidA 1 together make project 1 the active one.
        MeterReaderDatabase.getInstance(app).getProjectDao().insert(project);
        app.getSharedPreferences("MMR_SP", Context.MODE_PRIVATE).edit().putInt("pidA", 1).commit();

        Home home = Robolectric.buildActivity(Home.class).setup().get();

        BottomNavigationView nav = home.findViewById(R.id.bottomnavhome);
        // With an active project the navigation bar is shown and the logo view holds a drawable.
        assertEquals(View.VISIBLE, nav.getVisibility());
        assertNotNull(((ImageView) home.findViewById(R.id.logoView)).getDrawable());
        assertEquals(Regions.class.getName(), opened(home, R.id.projectimage));
        assertEquals(UserProfile.class.getName(), opened(home, R.id.profileimage));
        assertEquals(Settings.class.getName(), opened(home, R.id.settingsimage));
        assertEquals(ManualList.class.getName(), opened(home, R.id.helpimage));
        // Selecting the customer-list tab starts CustomerList.
        nav.setSelectedItemId(R.id.navigation_customerlist);
        assertEquals(CustomerList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAProjectTheNavigationIsHiddenAndAReminderShown() {
        // Nothing stored under pidA, so Home has no active project.
        Home home = Robolectric.buildActivity(Home.class).setup().get();

        assertEquals(View.INVISIBLE, home.findViewById(R.id.bottomnavhome).getVisibility());
        // The toast text is the app's project reminder string.
        assertEquals(home.getString(R.string.reminder_projects), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProjectChosenFromHomeShowsTheNavigationOnReturn() {
        // Home is created with no project and pidA is written only while it is open, so the
        // navigation can appear only if Home reads pidA again on the stop, restart and resume
        // cycle.
        ActivityController<Home> screen = Robolectric.buildActivity(Home.class).setup();
        app.getSharedPreferences("MMR_SP", Context.MODE_PRIVATE).edit().putInt("pidA", 1).commit();
        screen.pause().stop().restart().start().resume();

        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.bottomnavhome).getVisibility());
    }
}
