/*
 * Uploads locally stored meter readings and customer reports to a server, then marks the ones the
 * server accepted as no longer pending. onViewCreated loads the pending readings into the list
 * shown by UploadQueueAdapter and counts the pending reports. The upload button checks that
 * something is pending and that a network is available, then starts UploadTask. On a background
 * thread the task posts each reading, and then, if any reports were counted, each report, as its
 * own HTTP request. It collects the ids of those answered with 201 in shared lists. Back on the UI
 * thread, onPostExecute clears the pending flags for exactly those ids, updates the matching
 * customers, shows the counts and finishes the activity.
 */
package com.mobile.wo;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.wo.database.Customer;
import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.RegionRecord;
import com.mobile.wo.database.Project2;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UploadFragment extends Fragment {

    /**
     * Fallback base URL, used only when the MMR_SP preferences hold no server_url. Each request
     * appends its API path to whichever value wins.
     */
    private String serverUrl = "";
    /**
     * Fallback token for the Authorization header when MMR_SP holds no savedtoken. It is sent as
     * "Token " followed by this value.
     */
    String authToken;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Adapter over pendingReadings. onPostExecute empties that list and notifies this adapter, so
     * the queue on screen clears after an upload run.
     */
    private UploadQueueAdapter adapter;

    FloatingActionButton uploadButton;
    ProgressBar progressBar;
    TextView progressText;

    /**
     * Backing list of the adapter, filled in onViewCreated with the same record objects as
     * readingsToUpload. Clearing one list leaves the other intact.
     */
    public List<RegionRecord> pendingReadings = new ArrayList<>();
    /**
     * Pending readings as loaded in onViewCreated. onPostExecute compares its size with the number
     * uploaded to decide whether to clear it.
     */
    List<RegionRecord> readingsToUpload = new ArrayList<>();
    /**
     * Number of readings the server accepted in the current run. It is kept equal to the size of
     * uploadedReadingIds and shown in the progress text.
     */
    Integer uploadedReadingCount = 0;
    /**
     * Stays -1 until onViewCreated counts the pending readings. Every check uses greater than
     * zero, so -1 and 0 both mean nothing to upload.
     */
    Integer pendingReadingCount = -1;
    /**
     * Ids of readings answered with 201. The list is filled on the background thread and read by
     * onPostExecute on the UI thread after the task ends.
     */
    List<Integer> uploadedReadingIds = new ArrayList<>();

    /**
     * Ids of local reports answered with 201. The list is filled by uploadCustomerReports and read
     * by onPostExecute to clear each report's pending flag.
     */
    List<Integer> uploadedReportIds = new ArrayList<>();
    Integer uploadedReportCount = 0;
    /**
     * Project id sent in the project field when the preferences hold no pidA value.
     */
    Integer defaultProjectId = -1;
    /**
     * Pending report count from countPendingReports, -1 until onViewCreated sets it. The click
     * handler and uploadReadings both test it against zero.
     */
    Integer pendingReportCount = -1;

    /**
     * Count of pending reports
     */
    public Integer countPendingReports() {
        // This count of pending reports decides whether uploadCustomerReports runs after the
        // readings.
        MeterReaderDatabase db = MeterReaderDatabase.getInstance(getContext());
        // Only the size of the returned list is used. uploadCustomerReports queries the reports
        // again when the upload actually runs.
        return db.getReportDao().findByPending(Boolean.TRUE).size();
    }

    /**
     * Process upload queues
     */
    private void uploadReadings() {
        // Runs on the UploadTask background thread. The check uses the count taken in
        // onViewCreated, but the loops below query the database again, so the records sent are
        // those pending at upload time.
        if (pendingReadingCount > 0) {

            /**
             * Get details of pending readings and reports
             */

            MeterReaderDatabase db = MeterReaderDatabase.getInstance(getContext());
            //region readings
            List<RegionRecord> readingRecords = db.getReadingDao().getByNoReadingAndPending(false, true);
            // The first flag splits pending records in two. Those with a reading are sent with
            // their image file. Those without are sent with an empty raw_data part and a reason.
            // Both kinds go to the same endpoint.
            List<RegionRecord> noReadingRecords = db.getReadingDao().getByNoReadingAndPending(true, true);
            Integer numberOfPendingReadings = readingRecords.size();
            Integer numberOfNoReadingRecords = noReadingRecords.size();

            //loop to upload readings
            for (int ii = 0; ii < numberOfPendingReadings; ii++) {
                // Each record has its own try block. Any exception, whether from a null field, a
                // short timestamp or a network error, is printed and the loop moves on. That
                // record stays pending because its id is never added to uploadedReadingIds.
                try {
                    Integer meterId = readingRecords.get(ii).getId();
                    Double latitude = readingRecords.get(ii).getLatitude();
                    Double longitude = readingRecords.get(ii).getLongitude();
                    Integer accuracy = readingRecords.get(ii).getAccuracy();
                    Integer manualValue = readingRecords.get(ii).getManualValue();
                    Boolean readingVisible = readingRecords.get(ii).getReadingVisible();
                    String takenTimestamp = readingRecords.get(ii).getTakenTimestamp();
                    JSONObject jsonReport = new JSONObject();
                    jsonReport.put("report_type", "meter_value_visible");
                    jsonReport.put("reading_visible", readingVisible);
                    String updatedTakenTimestamp;
                    // Converts the stored timestamp to ISO 8601 form. It replaces the underscore
                    // with T, inserts separators at offsets 4, 7, 13 and 16 (each counting the
                    // characters already inserted), then appends Z. A value shaped as
                    // YYYYMMDD_HHMMSS becomes YYYY-MM-DDTHH:MM:SSZ. A null value, or one too short
                    // for these offsets, throws and skips the record.
                    updatedTakenTimestamp = takenTimestamp.replace("_", "T");
                    updatedTakenTimestamp = updatedTakenTimestamp.substring(0, 4) + "-" + updatedTakenTimestamp.substring(4, updatedTakenTimestamp.length());
                    updatedTakenTimestamp = updatedTakenTimestamp.substring(0, 7) + "-" + updatedTakenTimestamp.substring(7, updatedTakenTimestamp.length());
                    updatedTakenTimestamp = updatedTakenTimestamp.substring(0, 13) + ":" + updatedTakenTimestamp.substring(13, updatedTakenTimestamp.length());
                    updatedTakenTimestamp = updatedTakenTimestamp.substring(0, 16) + ":" + updatedTakenTimestamp.substring(16, updatedTakenTimestamp.length());
                    updatedTakenTimestamp = updatedTakenTimestamp.substring(0, updatedTakenTimestamp.length()) + "Z";
                    String filePath = readingRecords.get(ii).getImagePath();
                    File file = new File(filePath);
                    // Without an image file on disk, the record is skipped before any connection
                    // is opened, and it remains pending.
                    if (!file.isFile()) {
                        continue;
                    }
                    // Token and server URL are read from the MMR_SP preferences for every record,
                    // falling back to authToken and serverUrl when a key is missing.
                    SharedPreferences sp = getContext().getSharedPreferences("MMR_SP", Context.MODE_PRIVATE);
                    String token = sp.getString("savedtoken", authToken);
                    String apiUrl = sp.getString("server_url", serverUrl);
                    // Readings of both kinds are posted to /api/measurement/ under the chosen base
                    // URL.
                    apiUrl = apiUrl + "/api/measurement/";
                    FileInputStream fileInputStream = new FileInputStream(file);
                    HttpURLConnection conn = (HttpURLConnection) new URL(apiUrl).openConnection();
                    conn.setRequestProperty("Authorization", "Token " + token);
                    conn.setUseCaches(false); // Don't use a Cached Copy
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("ENCTYPE", "multipart/form-data");
                    // Every part starts with two dashes and this boundary on its own line. The
                    // body ends with the boundary followed by two more dashes. The value must
                    // match the boundary named in the Content-Type header below.
                    String boundary = "*****";
                    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                    // Getting the output stream connects, so all request properties have to be set
                    // before this line.
                    DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
                    outputStream.writeBytes("--" + boundary + "\r\n");
                    // The image goes in the raw_data part, with the full local path as its file
                    // name.
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"raw_data\";filename=\"" + filePath + "\"" + "\r\n");
                    outputStream.writeBytes("\r\n");
                    // The file is copied in chunks of at most 1048576 bytes, each sized from what
                    // the stream reports as available. The loop stops when a read returns zero or
                    // less.
                    int bufferSize = Math.min(fileInputStream.available(), 1048576);
                    byte[] buffer = new byte[bufferSize];
                    int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                    while (bytesRead > 0) {
                        outputStream.write(buffer, 0, bytesRead);
                        bufferSize = Math.min(fileInputStream.available(), 1048576);
                        bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                    }
                    // A CRLF ends the file data before the next boundary line, which opens the
                    // meter part.
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("--" + boundary + "\r\n");
                    fileInputStream.close();
                    // The meter part carries the record id as text. The lat, lon and accuracy
                    // parts follow it, and a null value in any of them throws at its toString and
                    // skips the record.
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"meter\"" + "\r\n");
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes(meterId.toString());
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("--" + boundary);
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"lat\"" + "\r\n");
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes(latitude.toString());
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("--" + boundary);
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"lon\"" + "\r\n");
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes(longitude.toString());
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("--" + boundary);
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"accuracy\"" + "\r\n");
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes(accuracy.toString());
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("--" + boundary);
                    outputStream.writeBytes("\r\n");
                    // A manual value of -1 means none, so the part is left out. Any other value,
                    // for example 42, is sent as the text 42. A null value fails the unboxing and
                    // skips the record.
                    if (manualValue != -1) {
                        outputStream.writeBytes("Content-Disposition: form-data; name=\"manual_value\"" + "\r\n");
                        outputStream.writeBytes("\r\n");
                        outputStream.writeBytes(String.valueOf(manualValue));
                        outputStream.writeBytes("\r\n");
                        outputStream.writeBytes("--" + boundary);
                        outputStream.writeBytes("\r\n");
                    }

                    // Only readings marked as not visible carry report_data: the JSON built above,
                    // with report_type meter_value_visible and reading_visible false. A null flag
                    // fails the unboxing and skips the record.
                    if (!readingVisible ) {
                        outputStream.writeBytes("Content-Disposition: form-data; name=\"report_data\"" + "\r\n");
                        outputStream.writeBytes("\r\n");
                        outputStream.writeBytes(String.valueOf(jsonReport));
                        outputStream.writeBytes("\r\n");
                        outputStream.writeBytes("--" + boundary);
                        outputStream.writeBytes("\r\n");
                    }
                    // taken_timestamp is always the last part, so it is followed by the closing
                    // boundary rather than an opening one.
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"taken_timestamp\"" + "\r\n");
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes(String.valueOf(updatedTakenTimestamp));
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("--" + boundary + "--");
                    // getResponseCode completes the request and blocks this background thread
                    // until the server answers.
                    int serverResponseCode = conn.getResponseCode();
                    outputStream.flush();
                    outputStream.close();
                    // Only 201 counts as uploaded. Any other status leaves the record pending, so
                    // it is sent again on the next run.
                    if (serverResponseCode == HttpURLConnection.HTTP_CREATED) {
                        // The meter id is the key for the follow-up in onPostExecute. That code
                        // looks up both the reading and the customer with this same id.
                        uploadedReadingIds.add(meterId);
                        uploadedReadingCount = uploadedReadingIds.size();
                        // The text is set through post because this code runs off the UI thread,
                        // and Android views may only be changed on the UI thread.
                        progressText.post(() -> progressText.setText("Uploaded " + uploadedReadingCount + " readings and customer reports."));
                    }
                    // The connection is released whether or not the status was 201.
                    conn.disconnect();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //region no_reading records
            for (int jj = 0; jj < numberOfNoReadingRecords; jj++) {
                // Records without a reading have no image, so no file is checked. They go to the
                // same measurement endpoint with the reason in report_data.
                try{
                    String takenTimestamp = null;
                    Integer meterId = noReadingRecords.get(jj).getId();
                    Double latitude = noReadingRecords.get(jj).getLatitude();
                    Double longitude = noReadingRecords.get(jj).getLongitude();
                    Integer accuracy = noReadingRecords.get(jj).getAccuracy();
                    // Only this loop replaces a null accuracy with 0. In the loop above, a null
                    // accuracy skips the record.
                    if (accuracy == null) {
                        accuracy = 0;
                    }
                    Integer manualValue = noReadingRecords.get(jj).getManualValue();
                    takenTimestamp = noReadingRecords.get(jj).getTakenTimestamp();
                    String reason = noReadingRecords.get(jj).getReason();

                    JSONObject jsonReport = new JSONObject();
                    // The report_data JSON is marked with report_type no_reading. A null reason
                    // leaves its key out, because org.json put removes the mapping for a null
                    // value.
                    jsonReport.put("report_type", "no_reading");
                    jsonReport.put("reason", reason);

                    String updatedTakenTimestamp;
                    // Same conversion as in the loop above, so YYYYMMDD_HHMMSS becomes
                    // YYYY-MM-DDTHH:MM:SSZ.
                    updatedTakenTimestamp = takenTimestamp.replace("_", "T");
                    updatedTakenTimestamp = updatedTakenTimestamp.substring(0, 4) + "-" + updatedTakenTimestamp.substring(4, updatedTakenTimestamp.length());
                    updatedTakenTimestamp = updatedTakenTimestamp.substring(0, 7) + "-" + updatedTakenTimestamp.substring(7, updatedTakenTimestamp.length());
                    updatedTakenTimestamp = updatedTakenTimestamp.substring(0, 13) + ":" + updatedTakenTimestamp.substring(13, updatedTakenTimestamp.length());
                    updatedTakenTimestamp = updatedTakenTimestamp.substring(0, 16) + ":" + updatedTakenTimestamp.substring(16, updatedTakenTimestamp.length());
                    updatedTakenTimestamp = updatedTakenTimestamp.substring(0, updatedTakenTimestamp.length()) + "Z";

                    SharedPreferences sp = getContext().getSharedPreferences("MMR_SP", Context.MODE_PRIVATE);
                    String token = sp.getString("savedtoken", authToken);
                    String apiUrl = sp.getString("server_url", serverUrl);
                    apiUrl = apiUrl + "/api/measurement/";
                    HttpURLConnection conn = (HttpURLConnection) new URL(apiUrl).openConnection();
                    conn.setRequestProperty("Authorization", "Token " + token);
                    conn.setUseCaches(false); // Don't use a Cached Copy
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("ENCTYPE", "multipart/form-data");
                    String boundary = "*****";
                    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                    DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
                    outputStream.writeBytes("--" + boundary + "\r\n");
                    // raw_data is still sent as a part, but with an empty body and no filename, in
                    // place of the image.
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"raw_data\"" + "\r\n");
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("");
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("--" + boundary + "\r\n");
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"meter\"" + "\r\n");
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes(meterId.toString());
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("--" + boundary);
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"lat\"" + "\r\n");
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes(latitude.toString());
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("--" + boundary);
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"lon\"" + "\r\n");
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes(longitude.toString());
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("--" + boundary);
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"accuracy\"" + "\r\n");
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes(String.valueOf(accuracy));
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("--" + boundary);
                    outputStream.writeBytes("\r\n");
                    // Unlike the loop above, report_data is always written here, since every
                    // record in this list has no reading.
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"report_data\"" + "\r\n");
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes(String.valueOf(jsonReport));
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("--" + boundary);
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"taken_timestamp\"" + "\r\n");
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes(String.valueOf(updatedTakenTimestamp));
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("--" + boundary + "--");
                    int serverResponseCode = conn.getResponseCode();
                    outputStream.flush();
                    outputStream.close();
                    // Successes go into the same uploadedReadingIds list as the image readings.
                    // The counts shown cover both kinds, and onPostExecute treats them alike.
                    if (serverResponseCode == HttpURLConnection.HTTP_CREATED) {
                        uploadedReadingIds.add(meterId);
                        uploadedReadingCount = uploadedReadingIds.size();
                        progressText.post(() -> progressText.setText("Uploaded " + uploadedReadingCount + " readings and customer reports."));
                    }
                    conn.disconnect();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This check sits outside the readings block, so reports are uploaded even when no
        // readings were pending.
        if (pendingReportCount > 0) {
            uploadCustomerReports();
        }
    }

    /**
     * Uploads pending customer reports: first those with an attached file, then those without.
     */
    private void uploadCustomerReports() {
        // Also runs on the background thread, after all readings. Reports with a file are posted
        // as multipart form data, and those without as one JSON body. Both go to /api/report/.
        MeterReaderDatabase db = MeterReaderDatabase.getInstance(getContext());
        List<Project2> reportsWithoutFile = db.getReportDao().findByHasImageAndPending(false, true);
        List<Project2> reportsWithFile = db.getReportDao().findByHasImageAndPending(true, true);
        Integer numberOfReportsWithoutFile = reportsWithoutFile.size();
        Integer numberOfReportsWithFile = reportsWithFile.size();
//loop to upload reports with attachments
        for (int jj = 0; jj < numberOfReportsWithFile; jj++) {
            try {
                // On success, the local report id goes into uploadedReportIds, not the customer
                // id.
                Integer reportDBId = reportsWithFile.get(jj).getId();
                String customerName = reportsWithFile.get(jj).getCustomerName();
                // The customer id is also the one onPostExecute uses to find the customer to
                // update.
                Integer customerId = reportsWithFile.get(jj).getCustomerId();
                String customerContact = reportsWithFile.get(jj).getCustomerContact();
                Double latitude = reportsWithFile.get(jj).getLatitude();
                Double longitude = reportsWithFile.get(jj).getLongitude();
                Integer manualValue = reportsWithFile.get(jj).getManualValue();
                String reportTimestamp = reportsWithFile.get(jj).getReportTimestamp();
                Integer regionID = reportsWithFile.get(jj).getRegionId();
                String reportType = reportsWithFile.get(jj).getReportType();
                String reportReason = reportsWithFile.get(jj).getReason();
                Boolean connectionIllegal = reportsWithFile.get(jj).getConnectionIllegal();
                String address1 = reportsWithFile.get(jj).getAddress1();
                String address2 = reportsWithFile.get(jj).getAddress2();
                String city = reportsWithFile.get(jj).getCity();
                String postcode = reportsWithFile.get(jj).getPostcode();
                String customerCode = reportsWithFile.get(jj).getCustomerCode();
                String customerType = reportsWithFile.get(jj).getCustomerType();
                Boolean mvalueVisible = reportsWithFile.get(jj).getReadingVisible();
                // custom_data JSON. In this file branch it carries manual_value and mvalue_visible
                // but not accuracy; the branch without a file does the reverse. Keys whose value
                // is null are left out by put.
                JSONObject jsonReport = new JSONObject();
                jsonReport.put("report_type", reportType);
                jsonReport.put("customer_id", customerId);
                jsonReport.put("customer_name", customerName);
                jsonReport.put("customer_contact", customerContact);
                jsonReport.put("latitude", latitude);
                jsonReport.put("longitude", longitude);
                jsonReport.put("region_id", regionID);
                jsonReport.put("address1", address1);
                jsonReport.put("address2", address2);
                jsonReport.put("city", city);
                jsonReport.put("postcode", postcode);
                // The manual value goes into custom_data as manual_value unless
                // it is -1. A null value fails the unboxing here and skips this report through the
                // catch.
                if (manualValue != -1) {
                    jsonReport.put("manual_value", manualValue);
                }
                jsonReport.put("mvalue_visible", mvalueVisible);
                jsonReport.put("reason", reportReason);
                jsonReport.put("connection_illegal", connectionIllegal);
                jsonReport.put("customer_code", customerCode);
                jsonReport.put("customer_type", customerType);
                String updatedTakenTimestamp;
                // Same timestamp conversion as for readings. A null or too short reportTimestamp
                // skips the report through the catch.
                updatedTakenTimestamp = reportTimestamp.replace("_", "T");
                updatedTakenTimestamp = updatedTakenTimestamp.substring(0, 4) + "-" + updatedTakenTimestamp.substring(4, updatedTakenTimestamp.length());
                updatedTakenTimestamp = updatedTakenTimestamp.substring(0, 7) + "-" + updatedTakenTimestamp.substring(7, updatedTakenTimestamp.length());
                updatedTakenTimestamp = updatedTakenTimestamp.substring(0, 13) + ":" + updatedTakenTimestamp.substring(13, updatedTakenTimestamp.length());
                updatedTakenTimestamp = updatedTakenTimestamp.substring(0, 16) + ":" + updatedTakenTimestamp.substring(16, updatedTakenTimestamp.length());
                updatedTakenTimestamp = updatedTakenTimestamp.substring(0, updatedTakenTimestamp.length()) + "Z";
                //check for attachments
                String filePath = reportsWithFile.get(jj).getImagePath();
                File file = new File(filePath);
                // A report whose file is gone is skipped and stays pending. It is not picked up by
                // the JSON loop below, which only holds reports queried as having no image.
                if (!file.isFile()) {
                    continue;
                }
                SharedPreferences sp = getContext().getSharedPreferences("MMR_SP", Context.MODE_PRIVATE);
                String token = sp.getString("savedtoken", authToken);
                String apiUrl = sp.getString("server_url", serverUrl);
                // Project id from the pidA preference, or defaultProjectId (-1) when that key is
                // missing.
                Integer pid = sp.getInt("pidA", defaultProjectId);
                apiUrl = apiUrl + "/api/report/";
                FileInputStream fileInputStream = new FileInputStream(file);
                HttpURLConnection conn = (HttpURLConnection) new URL(apiUrl).openConnection();
                conn.setRequestProperty("Authorization", "Token " + token);
                conn.setUseCaches(false); // Don't use a Cached Copy
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("ENCTYPE", "multipart/form-data");
                String boundary = "*****";

                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
                outputStream.writeBytes("--" + boundary + "\r\n");
                // The attachment part is named file here, not raw_data as it is for readings.
                outputStream.writeBytes("Content-Disposition: form-data; name=\"file\";filename=\"" + filePath + "\"" + "\r\n");
                outputStream.writeBytes("\r\n");
                int bufferSize = Math.min(fileInputStream.available(), 1048576);
                byte[] buffer = new byte[bufferSize];
                int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                while (bytesRead > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                    bufferSize = Math.min(fileInputStream.available(), 1048576);
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                }
                outputStream.writeBytes("\r\n");
                outputStream.writeBytes("--" + boundary + "\r\n");
                fileInputStream.close();
                // The project part carries pid as decimal text, for example -1 when no pidA
                // preference exists.
                outputStream.writeBytes("Content-Disposition: form-data; name=\"project\"" + "\r\n");
                outputStream.writeBytes("\r\n");
                outputStream.writeBytes(String.valueOf(pid));
                outputStream.writeBytes("\r\n");
                outputStream.writeBytes("--" + boundary);
                outputStream.writeBytes("\r\n");
                // custom_data is sent as the JSON text of jsonReport.
                outputStream.writeBytes("Content-Disposition: form-data; name=\"custom_data\"" + "\r\n");
                outputStream.writeBytes("\r\n");
                outputStream.writeBytes(String.valueOf(jsonReport));
                outputStream.writeBytes("\r\n");
                outputStream.writeBytes("--" + boundary);
                outputStream.writeBytes("\r\n");
                // The customer part is only written when the customer id is present.
                // org.json's put with a null value drops the key, so customer_id is then missing
                // from custom_data as well.
                if (customerId != null) {
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"customer\"" + "\r\n");
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes(String.valueOf(customerId));
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("--" + boundary);
                    outputStream.writeBytes("\r\n");
                }
                // reported_timestamp is the last part, so the closing boundary follows it.
                outputStream.writeBytes("Content-Disposition: form-data; name=\"reported_timestamp\"" + "\r\n");
                outputStream.writeBytes("\r\n");
                outputStream.writeBytes(String.valueOf(updatedTakenTimestamp));
                outputStream.writeBytes("\r\n");
                outputStream.writeBytes("--" + boundary + "--");
                int serverResponseCode = conn.getResponseCode();
                outputStream.flush();
                outputStream.close();
                // On 201, the local report id is recorded and the progress text shows both running
                // totals, for example 3 readings and 2 customer reports.
                if (serverResponseCode == HttpURLConnection.HTTP_CREATED) {
                    uploadedReportIds.add(reportDBId);
                    uploadedReportCount = uploadedReportIds.size();
                    progressText.post(() -> progressText.setText("Uploaded " + uploadedReadingCount + " readings and " + uploadedReportCount + " customer reports."));
                }
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reports without a file need no multipart body, so each one is posted as a single JSON
        // object with a UTF-8 content type.
        for (int ii = 0; ii < numberOfReportsWithoutFile; ii++) {
            try {
                Integer reportDBId = reportsWithoutFile.get(ii).getId();
                String customerName = reportsWithoutFile.get(ii).getCustomerName();
                Integer customerId = reportsWithoutFile.get(ii).getCustomerId();
                String customerContact = reportsWithoutFile.get(ii).getCustomerContact();
                Double latitude = reportsWithoutFile.get(ii).getLatitude();
                Double longitude = reportsWithoutFile.get(ii).getLongitude();
                // accuracy is read and sent only in this branch. manual_value and mvalue_visible
                // are not added to this custom_data.
                Integer accuracy = reportsWithoutFile.get(ii).getAccuracy();
                String reportTimestamp = reportsWithoutFile.get(ii).getReportTimestamp();
                Integer regionID = reportsWithoutFile.get(ii).getRegionId();
                String reportType = reportsWithoutFile.get(ii).getReportType();
                String reportReason = reportsWithoutFile.get(ii).getReason();
                Boolean connectionIllegal = reportsWithoutFile.get(ii).getConnectionIllegal();
                String address1 = reportsWithoutFile.get(ii).getAddress1();
                String address2 = reportsWithoutFile.get(ii).getAddress2();
                String city = reportsWithoutFile.get(ii).getCity();
                String postcode = reportsWithoutFile.get(ii).getPostcode();
                String customerCode = reportsWithoutFile.get(ii).getCustomerCode();
                String customerType = reportsWithoutFile.get(ii).getCustomerType();
                JSONObject jsonReport = new JSONObject();
                jsonReport.put("report_type", reportType);
                jsonReport.put("customer_id", customerId);
                jsonReport.put("customer_name", customerName);
                jsonReport.put("customer_contact", customerContact);
                jsonReport.put("latitude", latitude);
                jsonReport.put("longitude", longitude);
                jsonReport.put("accuracy", accuracy);
                jsonReport.put("region_id", regionID);
                jsonReport.put("address1", address1);
                jsonReport.put("address2", address2);
                jsonReport.put("city", city);
                jsonReport.put("postcode", postcode);
                jsonReport.put("reason", reportReason);
                jsonReport.put("connection_illegal", connectionIllegal);
                jsonReport.put("customer_code", customerCode);
                jsonReport.put("customer_type", customerType);
                String updatedTakenTimestamp;
                updatedTakenTimestamp = reportTimestamp.replace("_", "T");
                updatedTakenTimestamp = updatedTakenTimestamp.substring(0, 4) + "-" + updatedTakenTimestamp.substring(4, updatedTakenTimestamp.length());
                updatedTakenTimestamp = updatedTakenTimestamp.substring(0, 7) + "-" + updatedTakenTimestamp.substring(7, updatedTakenTimestamp.length());
                updatedTakenTimestamp = updatedTakenTimestamp.substring(0, 13) + ":" + updatedTakenTimestamp.substring(13, updatedTakenTimestamp.length());
                updatedTakenTimestamp = updatedTakenTimestamp.substring(0, 16) + ":" + updatedTakenTimestamp.substring(16, updatedTakenTimestamp.length());
                updatedTakenTimestamp = updatedTakenTimestamp.substring(0, updatedTakenTimestamp.length()) + "Z";

                SharedPreferences sp = getContext().getSharedPreferences("MMR_SP", Context.MODE_PRIVATE);
                String token = sp.getString("savedtoken", authToken);
                String apiUrl = sp.getString("server_url", serverUrl);
                Integer pid = sp.getInt("pidA", defaultProjectId);
                String reportUrl = apiUrl + "/api/report/";
                HttpURLConnection conn = (HttpURLConnection) new URL(reportUrl).openConnection();
                conn.setRequestProperty("Authorization", "Token " + token);
                // Only this request sets timeouts: 15000 ms to connect and 15000 ms to read. The
                // multipart requests keep the connection defaults.
                conn.setReadTimeout(15000 /*milliseconds*/);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // Request body: project, customer and reported_timestamp at the top level,
                // jsonReport nested as an object under custom_data, and the base URL under apiURL.
                // A null customerId leaves the customer key out.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("apiURL", apiUrl);
                jsonObject.put("project", pid);
                jsonObject.put("customer", customerId);
                jsonObject.put("reported_timestamp", updatedTakenTimestamp);
                jsonObject.put("custom_data", jsonReport);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The writer encodes the JSON text as UTF-8 to match the header. Closing it also
                // closes the underlying connection stream.
                writer.write(jsonObject.toString());
                writer.flush();
                writer.close();
                os.close();
                conn.connect();
                int serverResponseCode = conn.getResponseCode();
                os.flush();
                os.close();
                // Only 201 counts as uploaded. Other statuses leave the report pending for a later
                // run.
                if (serverResponseCode == HttpURLConnection.HTTP_CREATED) {
                    uploadedReportIds.add(reportDBId);
                    uploadedReportCount = uploadedReportIds.size();
                    progressText.post(() -> progressText.setText("Uploaded " + uploadedReadingCount + " readings and " + uploadedReportCount + " customer reports."));
                }
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates the upload screen. Its views are looked up later in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload_pending, container, false);
    }

    /**
     * Background task that uploads the pending readings and reports
     */
    private class UploadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on the UI thread before the upload. The list is hidden and the window ignores
         * touches until onPostExecute clears the flag. A NullPointerException from a detached
         * fragment is printed and the task still runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                recyclerView.setVisibility(View.INVISIBLE);
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (NullPointerException e){
                e.printStackTrace();
            }
        }
        @Override
        protected Void doInBackground(Void... arg) {
            // Reading ids are cleared so this run's reading count starts at zero. Readings are
            // then uploaded, followed by reports when any were counted.
            uploadedReadingIds.clear();
            uploadReadings();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs on the UI thread after the upload. The on-screen queue is emptied whatever the
            // outcome, while records that failed remain pending in the database.
            pendingReadings.clear();
            adapter.notifyDataSetChanged();

            MeterReaderDatabase db = MeterReaderDatabase.getInstance(getContext());
            // Recounted from the id list, so the clearing and the toast below use the final
            // number.
            uploadedReadingCount = uploadedReadingIds.size();
            if (uploadedReadingCount > 0) {
                for (int ii = 0; ii < uploadedReadingCount; ii++) {
                    // Each uploaded reading is disabled and written back through insert. The
                    // customer with the same meter id is marked as having its reading uploaded.
                    RegionRecord uploadedReading = db.getReadingDao().getById(uploadedReadingIds.get(ii));
                    // Each id must match a stored reading and a customer with that meter id,
                    // because neither lookup result is checked before use here.
                    uploadedReading.setPending(false);
                    Customer customer = db.getCustomerDao().getByMeterId(uploadedReadingIds.get(ii));
                    customer.setReadingUploaded(true);
                    db.getCustomerDao().update(customer);
                    db.getReadingDao().insert(uploadedReading);
                }
            }
            // readingsToUpload is cleared only when every reading loaded into it was uploaded. For
            // example, 5 pending with 3 uploaded leaves it as loaded.
            if (uploadedReadingCount == readingsToUpload.size()) {
                readingsToUpload.clear();
            }

            uploadedReportCount = uploadedReportIds.size();

            if (uploadedReportCount > 0) {
                for (int ii2 = 0; ii2 < uploadedReportCount; ii2++) {

                    // The report id comes from uploadCustomerReports. The pending flag is set on
                    // the loaded object and saved by the update below.
                    Project2 uploadedReport = db.getReportDao().findById(uploadedReportIds.get(ii2));
                    uploadedReport.setPending(false);
                    // A report with no matching customer id throws a NullPointerException. That
                    // case is ignored here, and the report is still disabled below.
                    try {
                        Customer customer = db.getCustomerDao().getById(uploadedReport.getCustomerId());
                        customer.setReadingUploaded(true);
                        db.getCustomerDao().update(customer);
                    } catch (NullPointerException ignored) {
                    }
                    // The report is saved even when the customer lookup failed, so it no longer
                    // counts as pending.
                    db.getReportDao().update(uploadedReport);
                }
            }
            // The UI is restored, undoing onPreExecute and the click handler: the button is
            // enabled, the progress views are hidden, the list is shown and touches are allowed
            // again.
            uploadButton.setEnabled(true);
            progressBar.setVisibility(View.INVISIBLE);
            progressText.setVisibility(View.INVISIBLE);
            try {
                recyclerView.setVisibility(View.VISIBLE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (NullPointerException e){
                e.printStackTrace();
            }
            try {
                // getResources throws IllegalStateException when the fragment is no longer
                // attached. The catch then shows a fixed message asking the user to check for
                // pending uploads.
                Toast.makeText(getContext(), uploadedReadingCount + " " + getResources().getString(R.string.notification_numberuploadedreadings)+ " and " +
                        uploadedReportCount + " " + getResources().getString(R.string.notification_customerreportuploaded), Toast.LENGTH_SHORT).show();
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
                Toast.makeText(getContext(), "Upload interrupted. Please check if there are pending uploads and try again.", Toast.LENGTH_SHORT).show();
            }
            try{
                // The hosting activity is finished after every run, whatever the counts. A
                // NullPointerException from a detached fragment is only printed.
                getActivity().finish();
            } catch (NullPointerException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Loads the queue on the UI thread. All pending readings, with and without a reading, go
        // to readingsToUpload, and their count goes to pendingReadingCount.
        super.onViewCreated(view, savedInstanceState);
        MeterReaderDatabase db = MeterReaderDatabase.getInstance(getContext());
        readingsToUpload = db.getReadingDao().getByPending(true);

        pendingReadingCount = readingsToUpload.size();

        if (pendingReadingCount > 0) {
            // Records are copied one by one into pendingReadings, so the adapter holds its own
            // list of the same objects.
            for (int ii = 0; ii < pendingReadingCount; ii++) {
                pendingReadings.add(readingsToUpload.get(ii));
            }
        }

        recyclerView = view.findViewById(R.id.recyclerview_uploadlist);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);


        adapter = new UploadQueueAdapter(pendingReadings);
        recyclerView.setAdapter(adapter);

        progressBar = view.findViewById(R.id.progressbarUpload);
        // Progress views start hidden. The click handler shows them when an upload starts, and
        // onPostExecute hides them again.
        progressBar.setVisibility(View.INVISIBLE);

        progressText = view.findViewById(R.id.progressnotific);
        progressText.setVisibility(View.INVISIBLE);

        // Reports are counted once, here. The click handler uses this number and does not count
        // again.
        pendingReportCount = countPendingReports();


        uploadButton = view.findViewById(R.id.button_upload);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An upload starts only if something was counted as pending and a network is
                // active or connecting. Otherwise a toast gives the reason.
                if (pendingReadingCount > 0 || pendingReportCount > 0 ) {
                    boolean connected;
                    NetworkInfo activeNetwork = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                    if (connected) {
                        // Disabling the button prevents a second task from starting while one
                        // runs. onPostExecute enables it again.
                        uploadButton.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        progressText.setVisibility(View.VISIBLE);
                        progressText.setText("Upload started.");
                        // A new task is created for each click, because an AsyncTask instance can
                        // execute only once.
                        UploadTask mUploadTask = new UploadTask();
                        mUploadTask.execute();
                    } else {
                        Toast.makeText(getContext(), R.string.notification_internetrequired, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), R.string.notification_nonepending, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
