/*
 * Robolectric tests drive the customer flow from end to end. Each test logs in, picks a project
 * and its regions on Regions, and lets CustomerDownloadTransition fetch the customers from the
 * server started in setUp. It then opens whatever screen each step starts and checks the database,
 * shared preferences, list rows and map markers. The helpers chain these steps: download returns
 * the transition screen, next waits for and takes the next started intent, open checks the
 * intent's target and builds that activity, and listed reads customer ids out of the list adapter.
 */
package com.mobile.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mobile.wo.database.Customer;
import com.mobile.wo.database.MeterReaderDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Choose project and regions, download the customers, browse them in the list and on the map. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {
    /**
     * Each test begins with an empty database, the server running and permissions granted, because
     * the login and download steps go through the server.
     */
    @Before
    public void setUp() {
        TestApp.resetDatabase();
        TestApp.startServer();
        TestApp.grantPermissions();
    }

    /**
     * Clears the database again so customers saved by one test are gone before the next test
     * starts.
     */
    @After
    public void tearDown() {
        TestApp.resetDatabase();
    }

    /**
     * Login and download finish asynchronously, so a bare getNextStartedActivity could return
     * null; this polls until an intent is queued and then consumes it, so a second call yields the
     * following one.
     */
    private static Intent next(Activity activity) {
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A wrong navigation fails here with both class names, not later as a failed lookup. The
     * activity is built from the same intent so its extras reach onCreate, and setup takes it
     * through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View named(View root, String text) {
        // Runs pending main-looper work first, so adapter updates and group expansions posted by
        // earlier clicks are in the view tree before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the query, ignoring case, so the first
        // hit is taken as the wanted view.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // With no match, get(0) throws IndexOutOfBoundsException, which fails the test.
        return found.get(0);
    }

    /** Logs in as the reader, then on Regions opens the project, ticks the regions and taps Update. */
    private static CustomerDownloadTransition download(String project, String... regions) {
        // Login is built directly rather than through StartActivity. next only waits for it to
        // start Home, which is never opened because Regions is built straight after.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        TestApp.typeLogin(login, "reader", "meter-2024");
        next(login);
        Regions screen = Robolectric.buildActivity(Regions.class).setup().get();
        ExpandableListView list = screen.findViewById(R.id.lvExp);
        View group = named(list, project);
        // Clicking the project's group row expands it, so its region rows exist as views for named
        // to find.
        list.performItemClick(group, list.getPositionForView(group), 0);
        for (String region : regions) {
            // Each click toggles the region's checkbox, so naming a region twice in the call would
            // leave it unticked.
            named(list, region).performClick();
        }
        // a layout pass at another size keeps the ticks
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 700);
        for (String region : regions) {
            // The cast holds because the view carrying the region text is the CheckBox itself; the
            // region name doubles as the failure message.
            assertTrue(region, ((CheckBox) named(list, region)).isChecked());
        }
        // The Update click starts the download screen at once, so its intent is read without
        // next's wait.
        screen.findViewById(R.id.updatebutton).performClick();
        return open(CustomerDownloadTransition.class, shadowOf(screen).getNextStartedActivity());
    }

    /** What a saved reading (and its upload) leaves on a customer. */
    private static void mark(MeterReaderDatabase db, int customerId, boolean uploaded) {
        // Loads, edits and writes back the row, so any screen opened afterwards reads the new
        // flags from the database.
        Customer customer = db.getCustomerDao().getById(customerId);
        customer.setReadingSaved(true);
        // false leaves a reading that is saved only, and true one that is both saved and uploaded.
        customer.setReadingUploaded(uploaded);
        db.getCustomerDao().update(customer);
    }

    /**
     * Ids come back in adapter order, so comparing against a list also checks the row order; every
     * row item must be a Customer.
     */
    private static List<Integer> listed(CustomerList screen) {
        ListAdapter rows = ((ListView) screen.findViewById(R.id.listview)).getAdapter();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            ids.add(((Customer) rows.getItem(i)).getCustomerId());
        }
        return ids;
    }

    private static Marker pin(CustomerMapView map, int count) {
        // Waits until the map has loaded and holds exactly count markers. After a search the count
        // drops, for example from 12 pins to 1.
        TestApp.waitFor(() -> map.mapboxMap != null && map.mapboxMap.getMarkers().size() == count);
        // The first marker is the only one when count is 1.
        return map.mapboxMap.getMarkers().get(0);
    }

    /**
     * Marker's private icon field is read by reflection so it can be compared by identity with the
     * screen's two icons. The checked exception is rethrown as AssertionError because the helper
     * declares none.
     */
    private static Object icon(Marker pin) {
        try {
            java.lang.reflect.Field icon = Marker.class.getDeclaredField("icon");
            icon.setAccessible(true);
            return icon.get(pin);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void regionsDownloadEveryPageOfTheChosenRegionsThenOpenTheList() {
        // Project Riverside with three regions; the stored region ids below are 11, 12 and 13 in
        // that order.
        CustomerDownloadTransition download = download("Riverside", "North", "South", "East");
        CustomerList list = open(CustomerList.class, next(download));

        // The download records its choice in MMR_SP: the project id and name, the region ids as a
        // bracketed list, how many there are, and the customer total.
        SharedPreferences prefs = list.getSharedPreferences("MMR_SP", Context.MODE_PRIVATE);
        assertEquals(1, prefs.getInt("pidA", -1));
        assertEquals("Riverside", prefs.getString("pNameA", null));
        assertEquals("[11,12,13]", prefs.getString("selectedRegions", null));
        assertEquals(3, prefs.getInt("selregLsize", 0));
        // requestcount is the reported customer count, 130, not the number of pages fetched.
        assertEquals(130, prefs.getInt("requestcount", 0));
        // 130 customers come in two pages (Count 130, Next to offset 100, then Next None)
        MeterReaderDatabase db = MeterReaderDatabase.getInstance(list);
        // Both pages are stored, 100 from the first and 30 from the second; a download that
        // stopped after one page would leave 100.
        assertEquals(130, db.getCustomerDao().getAll().size());
        // Consumption rows total 325 over the 130 customers, and customer 1101 alone has three.
        assertEquals(325, db.getConsumptionDao().getAll().size());
        assertEquals(3, db.getConsumptionDao().getByCcid(1101).size());
        // Customer 1130, the last id, carries the third region's name.
        assertEquals("East", db.getCustomerDao().getById(1130).getRegionName());
        assertTrue(db.getRegionDao().findById(13).downloadStatus);
        // The list shows all 130 customers at once.
        assertEquals(130, listed(list).size());
    }

    @Test
    public void theListMarksSearchesFiltersAndOpensACustomer() {
        // Hillside with Upper and Lower gives 24 customers; the map test shows Lower alone holds
        // 12.
        CustomerDownloadTransition download = download("Hillside", "Upper", "Lower");
        // The list intent is taken before the rows are marked, so the list is built from the
        // marked rows when it opens.
        Intent toList = next(download);
        MeterReaderDatabase db = MeterReaderDatabase.getInstance(download);
        // 2001 and 2013 are saved only and 2002 is saved and uploaded; 2013 lies in Lower, the
        // others in Upper.
        mark(db, 2001, false);
        mark(db, 2002, true);
        mark(db, 2013, false);
        CustomerList list = open(CustomerList.class, toList);
        ListView rows = list.findViewById(R.id.listview);
        assertEquals(24, listed(list).size());
        // Rows 0 and 1 are expected to be customers 2001 and 2002, the saved-only and the uploaded
        // one.
        View saved = rows.getAdapter().getView(0, null, rows);
        View uploaded = rows.getAdapter().getView(1, null, rows);
        // A saved-only row shows just the saved mark. An uploaded row shows just the uploaded
        // mark, although its saved flag is set too.
        assertEquals(View.VISIBLE, saved.findViewById(R.id.readingsaved).getVisibility());
        assertEquals(View.INVISIBLE, saved.findViewById(R.id.readinguploaded).getVisibility());
        assertEquals(View.VISIBLE, uploaded.findViewById(R.id.readinguploaded).getVisibility());
        assertEquals(View.INVISIBLE, uploaded.findViewById(R.id.readingsaved).getVisibility());

        SearchView search = list.findViewById(R.id.searchbar);
        // The lower-case query still finds 2014 through its EXT-2014 field, so the search ignores
        // case and looks at more than the name.
        search.setQuery("ext-2014", false);
        // setQuery without submitting still filters, and the result may arrive later, so the list
        // is polled.
        TestApp.waitFor(() -> listed(list).equals(Arrays.asList(2014)));
        // A name query narrows the list to customer 2003.
        search.setQuery("HS-0003", false);
        TestApp.waitFor(() -> listed(list).equals(Arrays.asList(2003)));
        // Tapping the only row starts CustomerOverview with that customer's id under selCId.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent overview = shadowOf(list).getNextStartedActivity();
        assertEquals(CustomerOverview.class.getName(), overview.getComponent().getClassName());
        assertEquals(2003, overview.getIntExtra("selCId", -1));

        // visited in region Upper
        list.findViewById(R.id.filterbutton).performClick();
        // Clicking Upper in the filter's region list selects that region.
        FilterCustomerList filter = open(FilterCustomerList.class, shadowOf(list).getNextStartedActivity());
        named(filter.findViewById(R.id.filterlistregions), "Upper").performClick();
        // Visited keeps customers with a saved reading. In Upper that is 2001 and 2002, while
        // 2013, also saved, drops out because it is in Lower.
        filter.findViewById(R.id.button_visited).performClick();
        filter.findViewById(R.id.button_actionapply).performClick();
        // Apply starts a fresh CustomerList, whose intent carries the filter.
        CustomerList filtered = open(CustomerList.class, shadowOf(filter).getNextStartedActivity());
        assertEquals(Arrays.asList(2001, 2002), listed(filtered));

        // the filter comes back as applied; not visited in every region
        filtered.findViewById(R.id.filterbutton).performClick();
        filter = open(FilterCustomerList.class, shadowOf(filtered).getNextStartedActivity());
        // Upper comes back already selected, so this click toggles it off and leaves every region.
        named(filter.findViewById(R.id.filterlistregions), "Upper").performClick();
        // Not visited over both regions: 24 customers minus the three saved ones (2001, 2002,
        // 2013) leaves 21.
        filter.findViewById(R.id.button_notvisited).performClick();
        filter.findViewById(R.id.button_actionapply).performClick();
        filtered = open(CustomerList.class, shadowOf(filter).getNextStartedActivity());
        assertEquals(21, listed(filtered).size());
    }

    @Test
    public void theMapPinsByVisitedStateSearchesAndOpensATappedPin() {
        // Lower only; its 12 customers all sit in project 2, region 22.
        CustomerDownloadTransition download = download("Hillside", "Lower");
        Intent toList = next(download);
        MeterReaderDatabase db = MeterReaderDatabase.getInstance(download);
        assertEquals(12, db.getCustomerDao().getAll().size());
        assertEquals(12, db.getCustomerDao().getCustomersByRegion(2, 22).size());
        mark(db, 2013, false);
        CustomerList list = open(CustomerList.class, toList);
        // The map button starts CustomerMapView with the list's project and regions.
        list.findViewById(R.id.mapbutton).performClick();
        CustomerMapView map = open(CustomerMapView.class, shadowOf(list).getNextStartedActivity());
        // Waits for all 12 pins before their icons are checked.
        pin(map, 12);
        for (Marker pin : map.mapboxMap.getMarkers()) {
            // Only the pin with snippet EXT-2013, the saved customer, should carry visitedIcon;
            // every other pin carries notVisitedIcon, compared by identity.
            assertSame(pin.getSnippet().equals("EXT-2013") ? map.visitedIcon : map.notVisitedIcon, icon(pin));
        }

        ((SearchView) map.findViewById(R.id.searchbarmap)).setQuery("EXT-2017", true);
        // A submitted search for EXT-2017 leaves one pin, titled with the customer name HS-0017
        // and carrying the searched value as its snippet.
        Marker found = pin(map, 1);
        assertEquals("HS-0017", found.getTitle());
        // Converts the pin's position to screen pixels so the touch below lands on it.
        PointF at = map.mapboxMap.getProjection().toScreenLocation(found.getPosition());
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at the pin's point is expected to count as a tap on that marker.
        map.findViewById(R.id.customermap).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y, 0));
        Intent overview = shadowOf(map).getNextStartedActivity();
        assertEquals(CustomerOverview.class.getName(), overview.getComponent().getClassName());
        // The tapped pin opens the overview for customer 2017.
        assertEquals(2017, overview.getIntExtra("selCId", -1));

        // null regions mean the whole project, as in loadCustomers
        Intent noRegions = new Intent(list, CustomerMapView.class).putExtra("pidmap", 2).putExtra("selectedregions", (Serializable) null);
        // Project 2 with the region extra set to null still yields all 12 pins.
        pin(open(CustomerMapView.class, noRegions), 12);
    }

    @Test
    public void theFilterOpensForAProjectWithoutRegionsAndWithoutExtras() {
        // A project flagged as having no regions opens the filter with an empty region list.
        FilterCustomerList filter = Robolectric.buildActivity(FilterCustomerList.class, new Intent()
                .putExtra("projectkey", 1).putExtra("regionsexist", false)).setup().get();

        assertEquals(0, ((ListView) filter.findViewById(R.id.filterlistregions)).getCount());

        // Opened with no extras at all, it shows no regions either.
        filter = Robolectric.buildActivity(FilterCustomerList.class, new Intent()).setup().get();
        // A bare intent falls back the same way instead of failing on the missing project key.
        assertEquals(0, ((ListView) filter.findViewById(R.id.filterlistregions)).getCount());
    }

    @Test
    public void theListWithoutAStoredRegionChoiceShowsTheWholeProject() {
        Context app = RuntimeEnvironment.getApplication();
        // Only pidA is stored; there is no selectedRegions entry for the list to read.
        app.getSharedPreferences("MMR_SP", Context.MODE_PRIVATE).edit().putInt("pidA", 1).commit();
        // A single customer of project 1 with no region is written straight into the database.
        Customer customer = new Customer();
        customer.customerId = 1101;
        customer.name = "RV-0001";
        customer.projectId = 1;
        customer.readingSaved = false;
        customer.readingUploaded = false;
        MeterReaderDatabase.getInstance(app).getCustomerDao().insert(customer);
        // The list falls back to every customer of project 1, which here is just 1101.
        assertEquals(Arrays.asList(1101), listed(Robolectric.buildActivity(CustomerList.class).setup().get()));
    }
}
