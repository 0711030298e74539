/*
 * Downloads the chosen project's customers and their consumption history from the server into the
 * local database, then opens the customer list. onCreate reads the project id, server, token and
 * region ids from the intent and starts a background task. The task picks the all-customers or the
 * by-region download by whether the region list is null. Both downloads clear the consumption
 * table, then page through the API 100 customers at a time, handing each page to
 * saveCustomersFromJson, which writes customers and their readings. The shared requestCount field,
 * taken from each page's Count header, drives the progress text and the final check in
 * navigateToCustomerList, which runs back on the main thread.
 */
package com.mobile.wo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mobile.wo.database.MeterReaderDatabase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerDownloadTransition extends AppCompatActivity {
    /**
     * Total reported by the server's Count header. Each page overwrites it, so after the loop it
     * holds the last page's value, and it stays 0 if no request got that far.
     */
    Integer requestCount = 0;
    /**
     * -1 marks a missing project, and onCreate then closes the screen instead of downloading.
     */
    Integer projectId = -1;
    ProgressBar progressBar;
    String serverUrl = "";
    String authToken = "";
    TextView progressText;
    /**
     * Null, as set from the intent, selects the download of all project customers. A list, even an
     * empty one, selects the by-region download.
     */
    List<Integer> selectedRegionIds = new ArrayList<>();
    TextView notificationText;
    private FirebaseAnalytics analytics;

    /**
     * Reports the final customer total as the value of a customers_downloaded analytics event;
     * only the by-region download calls it.
     */
    private void logCustomersDownloaded(int customerCount) {
        Bundle bundle = new Bundle();
        bundle.putLong(FirebaseAnalytics.Param.VALUE, customerCount);
        analytics.logEvent("customers_downloaded", bundle);
    }

    /**
     * Sends the chosen region ids under the customers_downloaded event name, stored as an int
     * array rather than a long.
     */
    private void logRegionIdsDownloaded(List<Integer> regionIds) {
        Bundle bundle = new Bundle();
        // Selected region ids as an int array
        bundle.putIntArray(FirebaseAnalytics.Param.VALUE, regionIds.stream().mapToInt(i -> i).toArray());
        analytics.logEvent("customers_downloaded", bundle);
    }

    /**
     * Called from countCustomersInDatabase with the number of stored customers it found for the
     * project or regions.
     */
    private void logCustomersRequested(int customerCount) {
        Bundle bundle = new Bundle();
        bundle.putLong(FirebaseAnalytics.Param.VALUE, customerCount);
        analytics.logEvent("customers_requested", bundle);
    }

    /**
     * Both save helpers insert one row through the matching DAO and return the argument they were
     * given.
     */
    private static com.mobile.wo.database.ConsumptionRecord saveConsumptionRecord(MeterReaderDatabase myDB, com.mobile.wo.database.ConsumptionRecord rec) {
        myDB.getConsumptionDao().insert(rec);
        return rec;
    }
    private static com.mobile.wo.database.Customer saveCustomer(MeterReaderDatabase myDB, com.mobile.wo.database.Customer cust) {
        myDB.getCustomerDao().insert(cust);
        return cust;
    }
    /**
     * Empties the consumption table and resets it before a new download, so readings from an
     * earlier download are not mixed in; customer rows are not deleted here.
     */
    private void clearMeasurementTables() {
        MeterReaderDatabase myDB = MeterReaderDatabase.getInstance(getApplication());
        myDB.getConsumptionDao().deleteAll();
        myDB.getConsumptionDao().resetTable();
    }
    /**
     * Counts stored customers the same way the download fetched them: summed per selected region,
     * or the whole project when the region list is null. For regions [3, 7] holding 40 and 25
     * customers it returns 65; an empty list returns 0.
     */
    private Integer countCustomersInDatabase() {
        Integer count;
        MeterReaderDatabase myDB = MeterReaderDatabase.getInstance(this);
        if (selectedRegionIds != null) {
            count = 0; //total
            for (int i = 0; i < selectedRegionIds.size(); i++) {
                int itemcount = myDB.getCustomerDao().getCustomersByRegion(projectId, selectedRegionIds.get(i)).size();
                count += itemcount;
            }
        } else {
            count = myDB.getCustomerDao().getCustomersByProjectId(projectId).size();
        }
        logCustomersRequested(count);
        return count;
    }
    /**
     * Runs on the main thread after the download. It opens the list only when the server reported
     * customers and the database holds some for this project.
     */
    private void navigateToCustomerList() {
        //Let's get started
        if (requestCount > 0) {
            //Check if something is stored in database
            if (countCustomersInDatabase() > 0) {
                // The server total is saved under requestcount in the MMR_SP preferences before
                // leaving, for later screens to read.
                SharedPreferences.Editor ed = getApplicationContext().getSharedPreferences("MMR_SP", Context.MODE_PRIVATE).edit();
                ed.putInt("requestcount", requestCount);
                ed.apply();
                //Start intent
                Intent intent = new Intent(getApplicationContext(), CustomerList.class);
                // NEW_TASK with CLEAR_TASK removes this screen and everything under it, so Back
                // from the list cannot return to the download.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                //Count was requested size but database insert failed
                Toast.makeText(getApplicationContext(), R.string.alert_errorgettingcustomers, Toast.LENGTH_SHORT).show();
                // Finishing returns to the previous screen instead of opening an empty list.
                finish();
            }
        } else {
            //Request count is 0
            Toast.makeText(getApplicationContext(), R.string.alert_nocustomers, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    /**
     * Runs on the worker thread. Maps each JSON customer to a Customer row and saves it, then
     * saves each entry of its timeseries array as a ConsumptionRecord linked by the customer id. A
     * JSONException from a required field stops the rest of the page, and the customers before it
     * stay saved.
     */
    private void saveCustomersFromJson(MeterReaderDatabase myDB,JSONArray customerArray) throws JSONException {
        //Save customers and consumption records
        Integer size = customerArray.length();
        // Views may only be changed on the main thread, so the progress label is posted there; it
        // shows the server total, not the size of this page.
        runOnUiThread(() -> updateProgressText(requestCount));
        for (int customerArrCount = 0; customerArrCount < size; customerArrCount++){
            JSONObject customerJSON = customerArray.getJSONObject(customerArrCount); // get single customer (row)
            com.mobile.wo.database.Customer customer = new com.mobile.wo.database.Customer();
            customer.setCustomerId(customerJSON.getInt("id"));
            customer.setName(customerJSON.getString("display_name"));
            customer.setCategory(customerJSON.getString("category"));
            customer.setContact(customerJSON.getString("contact"));
            customer.setAddress1(customerJSON.getString("address1"));
            customer.setAddress2(customerJSON.getString("address2"));
            customer.setCity(customerJSON.getString("city"));
            customer.setPostcode(customerJSON.getString("postcode"));
            Double latitude = customerJSON.getDouble("lat");
            Double longitude = customerJSON.getDouble("lon");
            // -999 in either coordinate means no position. Both coordinates are then stored as
            // 99.0, so a customer never keeps one real and one placeholder coordinate.
            if (latitude != -999 && longitude != -999) {
                customer.setLatitude(latitude);
                customer.setLongitude(longitude);
            } else {
                customer.setLatitude(99.0);
                customer.setLongitude(99.0);
            }
            customer.setMeterId(customerJSON.getInt("meter_id"));
            customer.setMeterType(customerJSON.getString("metertype"));
            customer.setProjectId(customerJSON.getInt("project_id"));
            customer.setExternalId(customerJSON.getString("external_id")); //external_id
            customer.setMeterTypeId(customerJSON.getInt("metertype_id"));
            //---Timestamps check---
            int mon = 0;
            int year = 0;
            // last_measurement is read as year then month: the first four characters give the year
            // and the two after the first dash give the month. With no dash both stay 0, and the
            // customer counts as not measured this round.
            int dashIndex = customerJSON.getString("last_measurement").indexOf('-');
            if (dashIndex != -1) {
                mon = Integer.parseInt(customerJSON.getString("last_measurement").substring(dashIndex + 1, dashIndex + 3));
                year = Integer.parseInt(customerJSON.getString("last_measurement").substring(0, 4));
            }
            // Date.getMonth is zero-based and getYear counts from 1900, hence the +1 and the
            // +1900. A reading in the current calendar month and year marks the customer as
            // measured this round.
            Integer currentMonth = Calendar.getInstance().getTime().getMonth() + 1;
            Integer currentYear = Calendar.getInstance().getTime().getYear() + 1900;
            if (currentMonth == mon && currentYear == year) {
                customer.setMeasurementThisRound(1);
            } else {
                customer.setMeasurementThisRound(0);
            }
            //-------------------
            //**** Region assignment ****
            Integer regionId;
            // A missing or non-integer region_id becomes -1. Such customers get region name "none"
            // and no regionId.
            try {
                regionId = customerJSON.getInt("region_id");
            } catch (JSONException e) {
                e.printStackTrace();
                regionId = -1;
            }
            String foundRegionName; //placeholder for region name used if region id is found else = none
            if (regionId != -1) {
                // setup customer region id
                Integer regionServerId = customerJSON.getInt("region_id");
                customer.setRegionId(regionServerId);
                // get the region name from the region table with the region server id
                foundRegionName = myDB.getRegionDao().getNameById(regionServerId);
            } else {
                foundRegionName = "none";
            }
            customer.setRegionName(foundRegionName);
            //Status fields are set to defaults
            customer.setReadingSaved(false);
            customer.setReadingUploaded(false);
            customer.setEditReportSaved(false);
            //save single customer
            saveCustomer(myDB,customer);
            //Timeseries- consumption records
            JSONArray consumArray = customerJSON.getJSONArray("timeseries");
            Integer consumptionArrSize = consumArray.length();
            if ((consumptionArrSize != null) || (consumptionArrSize != 0)) {
                for (int z = 0; z < consumptionArrSize; z++) {
                    JSONObject perConsumptionJSONObj = consumArray.getJSONObject(z); // get single read (row)
                    com.mobile.wo.database.ConsumptionRecord consumeObject = new com.mobile.wo.database.ConsumptionRecord(); //new database consumptions class
                    // Each record gets id 0; ccid ties the reading to its customer's server id.
                    consumeObject.setConsumptionId(0);
                    consumeObject.setCcid(customerJSON.getInt("id"));
                    consumeObject.setBilledConsumption(perConsumptionJSONObj.getInt("billed_consumption"));
                    consumeObject.setBilledTime(perConsumptionJSONObj.getString("bill_generated"));
                    try {
                        // A missing or non-integer meter_value is stored as -1 instead of failing
                        // the record.
                        consumeObject.setMeterValue(perConsumptionJSONObj.getInt("meter_value"));
                    } catch (NullPointerException | JSONException e) {
                        e.printStackTrace();
                        consumeObject.setMeterValue(-1);
                    }
                    consumeObject.setMeasurementTime(perConsumptionJSONObj.getString("measurement_taken"));
                    saveConsumptionRecord(myDB,consumeObject);
                }
            }
        }
    }
    /**
     * Pages through the customers endpoint, adding 100 to the offset after each 200 response,
     * until the "Next" header equals "None" or a page comes back with another status. A page that
     * fails to save is logged and skipped. Any network or parse error ends the whole download, and
     * pages already saved stay stored.
     */
    private void downloadAllCustomers() {
        // Consumption rows are wiped before the first request, so a failed download leaves none
        // from before.
        clearMeasurementTables();
        //Get customers
        URL url;
        HttpURLConnection connection = null;
        try {
            String serverURL = this.serverUrl;
            //Project params
            Integer pid = this.projectId;
            //Start url
            String startUrl = serverURL + "/api/m/mr/customers/?project_id=" + pid + "&limit=100&offset=";
            String nextPage = "";
            Integer offsetCount = 0;
            do {
                if (nextPage == "None") {
                    break;
                }
                String theUrl = startUrl + offsetCount;
                //Request
                url = new URL(theUrl);
                connection = (HttpURLConnection) url.openConnection();
                // Token authentication uses the token passed in the intent; both timeouts are 15
                // seconds.
                connection.setRequestProperty("Authorization", "Token " + this.authToken);
                connection.setRequestMethod("GET");
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoInput(true);
                connection.connect();
                int status = connection.getResponseCode();
                // Both headers are read before the status is checked. A Count value that is not a
                // number throws, and the outer catch turns that into the end of the download.
                nextPage = connection.getHeaderField("Next");
                requestCount = Integer.valueOf(connection.getHeaderField("Count"));
                switch (status) {
                    case HttpURLConnection.HTTP_OK:
                        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuffer sb = new StringBuffer("");
                        // Only the first line of the body is read, so each page has to arrive as
                        // single-line JSON.
                        String line = br.readLine();
                        if (line != null) {
                            sb.append(line);
                        }
                        br.close();
                        connection.disconnect();
                        // The offset advances before parsing, so a page that fails to save is not
                        // requested again.
                        offsetCount = offsetCount + 100;
                        //response
                        JSONObject responseJSONObj = new JSONObject(sb.toString());
                        JSONArray customerArray = responseJSONObj.getJSONArray("data");
                        //save customer
                        if (customerArray != null) {
                            // A save error is printed and the loop goes on with the next page.
                            try {
                                MeterReaderDatabase myDB = MeterReaderDatabase.getInstance(this);
                                saveCustomersFromJson(myDB, customerArray);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        // Any other status ends the download, as the same page would come again.
                        nextPage = "None";
                }
            } while (!nextPage.equals("None"));
        } catch (Exception e) { //Catches all exceptions
            e.printStackTrace();
        } finally {
            // Disconnects the last connection even when an exception left it open.
            if (connection != null) connection.disconnect();
        }
    }
    private void downloadCustomersByRegion() {
        clearMeasurementTables();
        URL url;
        HttpURLConnection connection = null;
        try {
            String serverURL = this.serverUrl;
            //Project params
            Integer pid = this.projectId;
            //Region params
            String regionsString = selectedRegionIds.toString().replace("[", "").replace("]", "").replace(" ", "");

            logRegionIdsDownloaded(selectedRegionIds);

            //Start url
            String startUrl = serverURL + "/api/m/mr/customers/?project_id=" + pid + "&region_id=" + regionsString + "&limit=100&offset=";
            String nextPage = "";
            Integer offsetCount = 0;
            // The loop is left through the break below, once Next reads None or a non-200 status
            // sets it.
            while (nextPage != "None") {
                String theUrl = startUrl + offsetCount;
                //Request
                url = new URL(theUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("Authorization", "Token " + this.authToken);
                connection.setRequestMethod("GET");
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoInput(true);
                connection.connect();
                int status = connection.getResponseCode();
                nextPage = connection.getHeaderField("Next");
                requestCount = Integer.valueOf(connection.getHeaderField("Count"));
                switch (status) {
                    case HttpURLConnection.HTTP_OK:
                        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuffer sb = new StringBuffer("");
                        String line = br.readLine();
                        if (line != null) {
                            sb.append(line);
                        }
                        br.close();
                        connection.disconnect();
                        offsetCount = offsetCount + 100;
                        //response
                        JSONObject responseJSONObj = new JSONObject(sb.toString());
                        JSONArray customerArray = responseJSONObj.getJSONArray("data");
                        //save customer
                        if (customerArray != null) {
                            try {
                                MeterReaderDatabase myDB = MeterReaderDatabase.getInstance(this);
                                //Save customer from json array
                                saveCustomersFromJson(myDB, customerArray);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        nextPage = "None";
                }
                if (nextPage.equals("None")) break;
            }
            // Reached only when the loop ends without an exception; it reports the last Count
            // header.
            logCustomersDownloaded(requestCount);
        } catch (Exception e) { //Catches all exceptions
            e.printStackTrace();
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
    /**
     * Builds the label from two localized strings with the number between them, for example the
     * getting text, then 250, then the customer-count text.
     */
    private void updateProgressText(Integer requestC) {
        this.notificationText.setText(getResources().getString(R.string.getting) + " " + requestC + " " + getResources().getString(R.string.number_ofcustomers));
    }
    /**
     * Reads the project id, server, token and region ids from the intent. Without extras projectId
     * stays -1, and the screen closes with an error toast; otherwise the download starts on a
     * background thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_customerdownload_trans);
        progressBar = findViewById(R.id.progressbar_dt);
        progressText = findViewById(R.id.progresstext_dt);
        progressText.setText(getResources().getString(R.string.alert_downloading));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.projectId = extras.getInt("pid");
            this.serverUrl = extras.getString("savedserver");
            this.authToken = extras.getString("sendtoken");
            // getIntegerArrayList yields null when selectedRegions is absent, which sends the task
            // to the all-customers download.
            this.selectedRegionIds = extras.getIntegerArrayList("selectedRegions");
        }
        notificationText = findViewById(R.id.notification);
        if (projectId == null || projectId == -1) {
            Toast.makeText(getApplicationContext(), R.string.alert_errorgettingprojectid , Toast.LENGTH_SHORT).show();
            finish();
        } else {
            DownloadTask downloadTask = new DownloadTask();
            downloadTask.execute();
        }
    }
    //Worker threads class
    private class DownloadTask extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }
        /**
         * Runs on a worker thread, so the network and database work stay off the main thread.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            if(selectedRegionIds == null){
                downloadAllCustomers();
            }else{
                downloadCustomersByRegion();
            }
            return null;
        }
        /**
         * Runs on the main thread after either download has finished or failed, so navigation and
         * toasts can touch the UI.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            navigateToCustomerList();
        }
    }
}
