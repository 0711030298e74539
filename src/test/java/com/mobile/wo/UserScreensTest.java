/*
 * Robolectric tests of the profile, settings, logout, bug report, help and network screens. Each
 * test starts from a cleared database singleton, with camera and location permissions granted.
 * Tests that need a session go through logInAndChooseRegions, which logs in on the Login screen
 * against the local meter server and then stores a project and regions in MMR_SP before starting
 * Home. The tests click views and build the next activity from the intent each screen starts. They
 * then check texts, dialogs, toasts, database row counts and preferences.
 */
package com.mobile.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.db.chart.model.ChartSet;
import com.db.chart.view.BarChartView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.mobile.wo.database.ConsumptionRecord;
import com.mobile.wo.database.Customer;
import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.Project2;
import com.mobile.wo.database.RegionRecord;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;

/** Profile, settings and logout, bug report, help, network tab. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
    /**
     * The eight tables that logout must empty; the settings test first checks that each one holds
     * rows, so the zero counts afterwards show real deletion.
     */
    private static final String[] TABLES = {"projects_table", "region_table", "customer_table", "reading_table",
            "consumption_table", "report_table", "userprofile_table", "readingactivity_table"};

    @Before
    public void setUp() {
        // The reset comes before anything calls db(), so the singleton opens on this test's fresh
        // data folder.
        TestApp.resetDatabase();
        TestApp.grantPermissions();
    }

    @After
    public void tearDown() {
        TestApp.resetDatabase();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Fetched on every call rather than kept in a field, so it always reflects the singleton
     * current after a reset.
     */
    private static MeterReaderDatabase db() {
        return MeterReaderDatabase.getInstance(app());
    }

    private static SharedPreferences prefs() {
        return app().getSharedPreferences("MMR_SP", Context.MODE_PRIVATE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view and opens the activity it started. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        // Fails if the click started a different activity, then builds the expected one from that
        // same intent so its extras reach it.
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Logs in as the reader through Login and returns Home; a project and two regions chosen as Regions stores them. */
    private static Home logInAndChooseRegions() {
        TestApp.startServer();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        TestApp.typeLogin(login, "reader", "meter-2024");
        // Login finishes asynchronously; peekNextStartedActivity does not consume the intent, so
        // the getNextStartedActivity call below still returns it.
        TestApp.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Writes what choosing a project and regions would store: project 1 with its name, and
        // region ids 11 and 12 with their count.
        prefs().edit().putInt("pidA", 1).putString("pNameA", "Riverside").putString("selectedRegions", "[11,12]")
                .putInt("selregLsize", 2).putString("projectrole", "reader").commit();
        // Home is started with the intent Login issued, not a blank one.
        return Robolectric.buildActivity(Home.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private static int count(String table) {
        // Runs a raw COUNT(*) through Room's open helper, which always returns one row; the table
        // name is concatenated into the SQL, so it must be a fixed name such as those in TABLES.
        try (Cursor c = db().getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Every reading built here has id 501; only the pending flag varies.
     */
    private static RegionRecord reading(boolean pending) {
        RegionRecord reading = new RegionRecord();
        reading.setId(501);
        reading.setPending(pending);
        return reading;
    }

    /**
     * Only the pending flag is set, which is all the logout tests depend on.
     */
    private static Project2 report(boolean pending) {
        Project2 report = new Project2();
        report.setPending(pending);
        return report;
    }

    @Test
    public void profileShowsTheUserTotalAndMonthlyChart() {
        UserProfile profile = open(logInAndChooseRegions(), R.id.profileimage, UserProfile.class);

        assertEquals("reader", text(profile, R.id.title_name));
        assertEquals("Ana Reader", text(profile, R.id.userfullname));
        assertEquals("reader@meters.example", text(profile, R.id.value_email));
        assertEquals("+1 555 0107", text(profile, R.id.value_phone));
        // The total shown must match the value stored for user profile 7.
        assertEquals(db().getUserProfileDao().findById(7).getTotalReadings().toString(),
                text(profile, R.id.totalmeasurements));
        ChartSet bars = ((BarChartView) profile.findViewById(R.id.chart_measactivity)).getData().get(0);
        // A TreeMap orders the bar labels alphabetically, so the comparison does not depend on the
        // order in which the chart holds its bars.
        Map<String, Float> months = new TreeMap<>();
        for (int i = 0; i < bars.size(); i++) {
            months.put(bars.getLabel(i), bars.getValue(i));
        }
        assertEquals("{Apr25=66.0, Feb25=44.0, Jan25=61.0, Jun25=25.0, Mar25=57.0, May25=59.0}", months.toString());
    }

    @Test
    public void settingsShowTheSessionAndLogoutClearsEverythingThenRestarts() {
        Home home = logInAndChooseRegions();
        // A customer, a consumption row linked through ccid 301, a reading and a report are
        // inserted as not pending, so logout is allowed and these tables are non-empty.
        Customer customer = new Customer();
        customer.setCustomerId(301);
        customer.setName("Customer 301");
        customer.setMeterId(9001);
        db().getCustomerDao().insert(customer);
        ConsumptionRecord consumption = new ConsumptionRecord();
        consumption.setCcid(301);
        db().getConsumptionDao().insert(consumption);
        db().getReadingDao().insert(reading(false));
        db().getReportDao().insert(report(false));
        Settings settings = open(home, R.id.settingsimage, Settings.class);

        assertEquals("reader", text(settings, R.id.s_user));
        assertEquals("reader", text(settings, R.id.s_role));
        assertEquals("Project: Riverside", text(settings, R.id.s_currentP));
        // One region name followed by a space for each of the two selected region ids.
        assertEquals("Region: North South ", text(settings, R.id.s_currentR));
        assertEquals("2.4.1", text(settings, R.id.s_version));
        settings.findViewById(R.id.s_langsettingsbutton).performClick();
        // The language button opens the system locale settings rather than an in-app screen.
        assertEquals(android.provider.Settings.ACTION_LOCALE_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        TextView link = settings.findViewById(R.id.privacypolicylink);
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan span = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class)[0];
        // LinkMovementMethod makes the span clickable in the TextView; clicking it starts a view
        // intent for the link target.
        span.onClick(link);
        assertEquals("https://meters.example/privacy", shadowOf(settings).getNextStartedActivity().getDataString());
        for (String table : TABLES) {
            assertTrue(table, count(table) > 0);
        }

        // Logout first asks for confirmation; the positive button runs it, and idling the looper
        // lets posted work finish before the counts.
        settings.findViewById(R.id.s_logoutbutton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        for (String table : TABLES) {
            assertEquals(table, 0, count(table));
        }
        // Logout also removes every MMR_SP preference, the token included.
        assertTrue(prefs().getAll().isEmpty());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        // The restart opens StartActivity in a new, cleared task with exactly these two flags, and
        // the settings screen finishes itself.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        assertTrue(settings.isFinishing());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, restart).setup().get();
        // With no token left, StartActivity forwards to Login.
        assertEquals(Login.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutIsRefusedWhileAReadingOrAReportIsPending() {
        // A token is stored, and the end of the test checks that it survives the refused logout.
        prefs().edit().putString("savedtoken", "t").commit();
        db().getReadingDao().insert(reading(true));
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.s_logoutbutton).performClick();
        // A pending reading makes logout show a toast and no confirmation dialog.
        assertEquals(app().getString(R.string.alert_pendinguploads), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // The second round swaps the pending reading for a pending report; ShadowToast.reset keeps
        // the first toast from satisfying the next assertion.
        db().getReadingDao().deleteAll();
        db().getReportDao().insert(report(true));
        ShadowToast.reset();
        settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.s_logoutbutton).performClick();
        assertEquals(app().getString(R.string.alert_pendinguploads), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The refused logout deleted nothing and kept the token.
        assertEquals(1, count("report_table"));
        assertEquals("t", prefs().getString("savedtoken", null));
    }

    @Test
    public void bugReportIsCheckedThenMailedAndClosingAsksFirst() throws Exception {
        // GreenMail receives SMTP on a free port; that port goes into mail.smtp.port so the bug
        // report's mail reaches it, and the property is cleared in finally so later tests are
        // unaffected.
        GreenMail mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        mail.start();
        mail.setUser("sender@mail.example", "sender@mail.example", "MAIL_PASSWORD_PLACEHOLDER");
        System.setProperty("mail.smtp.port", String.valueOf(mail.getSmtp().getPort()));
        try {
            prefs().edit().putString("username", "reader").putString("pNameA", "Riverside").commit();
            ReportBug bug = open(Robolectric.buildActivity(Settings.class).setup().get(), R.id.reportbugbutton, ReportBug.class);
            // Save checks the title first and then the description, showing a toast for each one
            // that is missing.
            bug.findViewById(R.id.button_actionsave).performClick();
            assertEquals(app().getString(R.string.alert_nobugtitle), ShadowToast.getTextOfLatestToast());
            ((EditText) bug.findViewById(R.id.bug_title)).setText("Map is blank");
            bug.findViewById(R.id.button_actionsave).performClick();
            assertEquals(app().getString(R.string.alert_nobugdescription), ShadowToast.getTextOfLatestToast());
            // Closing with unsaved text asks first; the negative answer dismisses the dialog,
            // keeps the screen open and sends nothing.
            bug.findViewById(R.id.buttonclose_ac).performClick();
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app().getString(R.string.alert_unsavedchanges), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
            ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ask.isShowing());
            assertFalse(bug.isFinishing());
            assertEquals(0, mail.getReceivedMessages().length);

            ((EditText) bug.findViewById(R.id.bug_steps)).setText("Open the map.");
            bug.findViewById(R.id.button_actionsave).performClick();
            // Sending does not complete within the click, so the test waits up to ten seconds for
            // one message.
            assertTrue(mail.waitForIncomingEmail(10000, 1));
            MimeMessage sent = mail.getReceivedMessages()[0];
            assertEquals("Bug Report: Map is blank", sent.getSubject());
            assertEquals("bugreports@support.example", sent.getAllRecipients()[0].toString());
            String body = sent.getContent().toString().replace("\r\n", "\n");
            // Body: the reporter, the project, a timestamp with fractional seconds, a blank line,
            // then the steps text, with an optional trailing newline.
            assertTrue(body, body.matches("Reported by: reader\nProject: Riverside\nTimestamp: "
                    + "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d+\n\nOpen the map.\n?"));
            // Reset so that the null check below sees only dialogs opened by the second close.
            ShadowDialog.reset();
            // After a successful send, closing finishes the screen at once without asking.
            bug.findViewById(R.id.buttonclose_ac).performClick();
            assertTrue(bug.isFinishing());
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            System.clearProperty("mail.smtp.port");
            mail.stop();
        }
    }

    @Test
    public void helpOpensTheManualPage() {
        // Home is built without logging in; only the help path is exercised.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ManualList list = open(home, R.id.helpimage, ManualList.class);
        // Clicking the manual's label opens its page.
        ManualMM page = open(list, R.id.tv_labelmanualname, ManualMM.class);
        assertEquals("Taking a meter reading", text(page, R.id.mmheading));
    }

    @Test
    public void networkBottomNavigationMovesToHomeAndUpload() {
        int[] items = {R.id.navigation_home, R.id.navigation_upload};
        Class<?>[] screens = {Home.class, UploadQueue.class};
        // A fresh Network screen is built for each item, since each selection finishes the screen
        // it was made on.
        for (int i = 0; i < items.length; i++) {
            Network network = Robolectric.buildActivity(Network.class).setup().get();
            ((BottomNavigationView) network.findViewById(R.id.bottomnavnetwork)).setSelectedItemId(items[i]);
            assertEquals(screens[i].getName(), shadowOf(network).getNextStartedActivity().getComponent().getClassName());
            assertTrue(network.isFinishing());
        }
    }
}
