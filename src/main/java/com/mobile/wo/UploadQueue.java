/*
 * Shows how much is waiting to be uploaded and estimates the data it will use. onCreate counts
 * pending readings and pending reports through the database, labels two tabs with those counts
 * over a view pager, and logs the counts as analytics events. A background FileSizeTask sums the
 * sizes of image files for records returned by two pending queries into totalKb. When it finishes,
 * computeDataEstimate combines that sum with a fixed per-record size, and the icon's dialog shows
 * the result. The bottom navigation opens Home or Network, or simply closes this screen.
 */
package com.mobile.wo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.RegionRecord;
import com.mobile.wo.database.Project2;

import java.io.File;
import java.util.List;

public class UploadQueue extends AppCompatActivity {

    Toolbar toolbar;
    private FirebaseAnalytics analytics;
    /**
     * These counters start at -1 and are replaced by the count methods in onCreate before anything
     * reads them.
     */
    Integer sentCount=-1;
    Integer pendingReadingCount = -1;
    Integer pendingCustomerCount = -1;
    Switch pendingSwitch;
    Integer sizeMultiplier = 19; // (KB per customer/reading record)
    /**
     * totalKb grows inside the background task. estimateKb stays 0 until that task's onPostExecute
     * stores the estimate, so an early tap on the icon shows 0KB.
     */
    Integer totalEstimate = 0;
    Double totalKb = 0.0;
    Integer estimateKb = 0;
    ImageView dataUsageIcon;
    TabLayout tabs;
    BottomNavigationView bottomNav;

    /**
     * Home and Network open their screen and close this one. The customer list item only closes
     * this one. Any other item, including the upload item itself, is accepted without leaving.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener  = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@androidx.annotation.NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    Intent homeIntent = new Intent(UploadQueue.this, Home.class);
                    startActivity(homeIntent);
                    finish();
                    return true;
                case R.id.navigation_customerlist:
                    finish(); // do not re-open CustomerList
                    return true;
                case R.id.navigation_network:
                    Intent networkIntent = new Intent(UploadQueue.this, Network.class);
                    startActivity(networkIntent);
                    finish();
                    return true;

            }
            return true;
        }
    };

    /**
     * The count is sent as a single long parameter named value.
     */
    private void logReportsToUpload(int reportsToUpload){
        Bundle params = new Bundle();
        params.putLong("value", reportsToUpload);
        analytics.logEvent("reports_to_upload", params);
    }

    private void logReportsUploaded(int reportsUploaded){
        Bundle params = new Bundle();
        params.putLong("value", reportsUploaded);
        analytics.logEvent("reports_uploaded", params);
    }

    private Integer computeDataEstimate(){
        // customer and readings data are estimated alike, combined over the queue
        totalEstimate = pendingReadingCount + pendingCustomerCount;
        // With 3 pending readings, 2 pending reports and 40.7 KB of files: (3 + 2) × 19 = 95, plus
        // 40 after intValue truncates the file total, gives 135.
        totalEstimate = totalEstimate * sizeMultiplier;
        totalEstimate = totalEstimate + totalKb.intValue();

        return totalEstimate;
    }

    /**
     * Sets the shared field as well as returning the count; the query runs on the calling thread.
     */
    public Integer countPendingCustomers(){
        Integer rCount = MeterReaderDatabase.getInstance(this).getReportDao().findByPending(true).size();
        pendingCustomerCount = rCount;
        return rCount;
    }

    public Integer countPendingReadings(){
        Integer rCount = MeterReaderDatabase.getInstance(this).getReadingDao().getByPending(true).size();
        pendingReadingCount = rCount;

        return rCount;
    }

    /**
     * Counts reading rows whose pending flag is false and logs that number as reports_uploaded on
     * every call.
     */
    public Integer countSentReports(){
        Integer sCount = MeterReaderDatabase.getInstance(this).getReadingDao().getByPending(false).size();
        sentCount = sCount;
        logReportsUploaded(sentCount);
        return sCount;
    }

    /**
     * Sums file sizes off the main thread, then hands over to computeDataEstimate on the main
     * thread once done.
     */
    private class FileSizeTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute(){
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0){

            File myFile;
            String localMediaPath;
            long myLength;

            MeterReaderDatabase db = MeterReaderDatabase.getInstance(UploadQueue.this);

            // Only readings returned by getByNoReadingAndPending(false, true) are sized.
            List<RegionRecord> readingRecords = db.getReadingDao().getByNoReadingAndPending(false,true);
            Integer mediaArrayLength = readingRecords.size();
            for(Integer h=0; h<mediaArrayLength; h++){

                myFile = null;

                localMediaPath = readingRecords.get(h).getImagePath();

                try{
                    // A null image path makes the File constructor throw NullPointerException. It
                    // is caught, myFile stays null and the record adds nothing. A path to a file
                    // that does not exist yields length 0.
                    myFile = new File(localMediaPath);
                }
                catch(NullPointerException e){
                    e.printStackTrace();
                }
                if(myFile != null) {
                    myLength = myFile.length();
                    // Converts bytes to kilobytes, e.g. 51200 bytes is 50.0 KB. Fractions are kept
                    // until computeDataEstimate truncates the sum.
                    double myLengthKB = ((double) myLength / 1024);
                    totalKb += myLengthKB;
                }

            }

            // Reports whose hasImage and pending flags are both true. Here a null path also skips
            // the record through the catch, before any length is added.
            List<Project2> reportsWithFile = db.getReportDao().findByHasImageAndPending(true,true);
            Integer reportArrayLength = reportsWithFile.size();
            for(Integer h=0; h<reportArrayLength; h++){

                myFile = null;

                localMediaPath = reportsWithFile.get(h).getImagePath();

                try{
                    myFile = new File(localMediaPath);
                    myLength = myFile.length();
                    double myLengthKB = ((double) myLength / 1024);
                    totalKb += myLengthKB;
                }
                catch(NullPointerException e){
                    e.printStackTrace();
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result){
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground, by which point the pending counts from
            // onCreate are already set.
            estimateKb = computeDataEstimate();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /*
    Upload queue activity
    Shows count of pending readings and pending customers
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_queue);

        toolbar = findViewById(R.id.toolbarUQ);
        toolbar.setTitle(R.string.title_activity_upload_queue);

        analytics = FirebaseAnalytics.getInstance(this);

        pendingSwitch = findViewById(R.id.pendingtogglesent);
        pendingSwitch.setVisibility(View.INVISIBLE);

        tabs = findViewById(R.id.tab_layout);

        // Counts are taken before the task starts, so computeDataEstimate sees real values rather
        // than -1. The reading count is also logged as reports_to_upload.
        pendingReadingCount = countPendingReadings();
        logReportsToUpload(pendingReadingCount);
        pendingCustomerCount = countPendingCustomers();

        new FileSizeTask().execute();


        TabLayout.Tab tabPendingReadings = tabs.newTab();
        // Each label is the string resource, a space and the count; with 3 pending readings this
        // tab's label ends in 3.
        tabPendingReadings.setText(getResources().getString(R.string.label_readings)+" "+pendingReadingCount);
        tabs.addTab(tabPendingReadings);

        TabLayout.Tab tabPendingCustomers = tabs.newTab();
        tabPendingCustomers.setText(getResources().getString(R.string.title_nav_customers)+" "+pendingCustomerCount);
        tabs.addTab(tabPendingCustomers);

        tabs.setTabGravity(TabLayout.GRAVITY_FILL);

        dataUsageIcon = findViewById(R.id.datausenotific);

        dataUsageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UploadQueue.this);
                builder.setTitle(getResources().getString(R.string.title_datausage));
                // Shows whatever estimateKb holds at the moment of the tap.
                builder.setMessage(getResources().getString(R.string.label_estimate)+estimateKb+"KB");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which){ dialog.cancel(); }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        final ViewPager viewPager = findViewById(R.id.uploadviewpager);
        // The adapter receives the tab count, two here, so pages and tabs line up by position.
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), tabs.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // Paging moves the selected tab, and the listener below makes selecting a tab move the
        // pager, keeping both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab){ viewPager.setCurrentItem(tab.getPosition()); }
            @Override
            public void onTabUnselected(TabLayout.Tab tab){}
            @Override
            public void onTabReselected(TabLayout.Tab tab){}
        });


        bottomNav = findViewById(R.id.bottomnav2);
        bottomNav.setOnNavigationItemSelectedListener(navListener);

        // The listener is attached first, so selecting the upload item calls it, and it falls to
        // the default branch without navigating.
        bottomNav.setSelectedItemId(R.id.navigation_upload);
        // Logs reports_uploaded again each time this screen is created.
        sentCount = countSentReports();
        BottomNavHelper.disableShiftMode(bottomNav);


    }
    @Override
    protected void onResume(){
        super.onResume();
        // Reattached and reselected on every return to the screen, again without triggering
        // navigation.
        bottomNav.setOnNavigationItemSelectedListener(navListener);

        bottomNav.setSelectedItemId(R.id.navigation_upload);
        BottomNavHelper.disableShiftMode(bottomNav);

    }
}
