package com.mobile.wo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.Project;
import com.mobile.wo.database.ReadingActivity;
import com.mobile.wo.database.Region;
import com.mobile.wo.database.UserProfile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen: picks a server, posts the credentials, then with a token downloads the profile and
 * projects into the local database before moving to Home. Creating this screen wipes all MMR_SP
 * preferences.
 */
public class Login extends AppCompatActivity  {
    //global variables
    private String authToken;
    private Integer userId;
    private FirebaseAnalytics analytics;
    /**
     * Empty until the spinner reports a selection. Position 0 leaves it unchanged, so it keeps the
     * last real server chosen.
     */
    private String serverUrl = "";
    String username = "";
    String password = "";
    //this should never be NULL and is zero when there are no projects
    Integer projectCount = 0;
    /**
     * Counts calls to requestPermissions. Permissions are only requested while this stays below 3.
     */
    Integer permissionRequestCount = 0;
    //ui variables
    private EditText usernameInput;
    private EditText passwordInput;
    private Button loginButton;
    private Spinner serverSpinner;
    ProgressBar progressBar;
    TextView progressText;
    TextView serverLabel;
    TextInputLayout usernameLayout;
    TextInputLayout passwordLayout;

    /**
     * Sends the duration to analytics under the key "value". Only the login task calls this.
     */
    private void logLoginTime(long timeMillis) {
        Bundle bundle = new Bundle();
        bundle.putLong("value", timeMillis);
        analytics.logEvent("login_execution_time_ms", bundle);
    }

    /**
     * These save helpers insert through the DAO and return the same object they were given.
     */
    private static Project saveProject(MeterReaderDatabase db, Project project) {
        db.getProjectDao().insert(project);
        return project;
    }
    private static ReadingActivity saveMonthlyCount(MeterReaderDatabase db, ReadingActivity readingActivity) {
        db.getReadingActivityDao().insert(readingActivity);
        return readingActivity;
    }
    private static Region saveRegion(MeterReaderDatabase db, Region region) {
        db.getRegionDao().insert(region);
        return region;
    }
    private static UserProfile saveUserSummary(MeterReaderDatabase db, UserProfile stats) {
        db.getUserProfileDao().insert(stats);
        return stats;
    }
    /**
     * Mirror of showLoginForm. Every view hidden here must be made visible there, or it stays
     * hidden after a failed login.
     */
    private void showLoadingState() {
        //hide the UI elements
        loginButton.setVisibility(View.INVISIBLE);
        serverLabel.setVisibility(View.INVISIBLE);
        serverSpinner.setVisibility(View.INVISIBLE);
        usernameLayout.setVisibility(View.INVISIBLE);
        passwordLayout.setVisibility(View.INVISIBLE);
        passwordInput.setVisibility(View.INVISIBLE);
        usernameInput.setVisibility(View.INVISIBLE);
        //then we put up a progress bar and text
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        progressText.setText(getResources().getString(R.string.alert_downloading));
    }
    /**
     * Called on the UI thread from onPostExecute. projectCount is only set by saveProjects, so if
     * the project fetch fails it keeps its previous value (0 on a first attempt).
     */
    private void goToHome() {
        //in order to proceed there must be projects in the local database
        if(projectCount != null && projectCount > 0) {
            //if there are projects then we're good to go to the Home screen
            Intent go = new Intent(Login.this, Home.class);
            startActivity(go);
            // Finishing means back from Home does not return to the login form.
            finish();
        }
        else {
            //there are no projects in the database so we toast an appropriate message and stay here
            Toast.makeText(getApplicationContext(),R.string.alert_errorprojectconnection, Toast.LENGTH_SHORT).show();
            //also restore the login form
            showLoginForm();
        }
    }
    /**
     * Runs on the background thread. Each project is inserted before its logo is downloaded,
     * because downloadLogo looks the project up by id to store the local path. A missing id, name,
     * client, role, logo or regions key throws JSONException and ends the loop, and the projects
     * already saved stay saved.
     */
    private void saveProjects(MeterReaderDatabase db, JSONArray jsonArray) throws JSONException {
        Integer arraySize = jsonArray.length();
        Integer s;
        for (s = 0; s < arraySize; s++) {
            JSONObject jsonProject = jsonArray.getJSONObject(s);
            Project project = new Project();
            project.setId(jsonProject.getInt("id"));
            project.setName(jsonProject.getString("name"));
            project.setClient(jsonProject.getString("client"));
            project.setRole(jsonProject.getString("role"));
            project.setLogoLink(jsonProject.getString("logo"));
            // Placeholder that downloadLogo overwrites only when a logo file is written.
            project.setLogoPath("nonefound");
            project.setBbDefined(false);
            //now we apply bounds to the project
            project = applyBounds(jsonProject, project);
            saveProject(db, project);
            //now we deal with any logos, we have to download and then update the DB
            try {
                downloadLogo(db, jsonProject.getString("logo"),jsonProject.getInt("id"));
            }
            catch (Exception e) {
                //an error from logo urls could be an indication that there is no logo
                e.printStackTrace();
            }
            //now we have to save all the "regions" that belong to this project
            JSONArray jsonRegions = jsonProject.getJSONArray("regions");
            Integer regionsTotal = jsonRegions.length();
            if (regionsTotal != null) {
                saveRegions(db, jsonRegions, jsonProject.getInt("id"));
            }
        }
        //here we get the number of projects from the DB and expect this to be greater than zero
        projectCount = db.getProjectDao().getAll().size();
    }
    /**
     * The JSON regions carry no project key. Each region is tied to the given project id and
     * starts unselected.
     */
    private static void saveRegions(MeterReaderDatabase db, JSONArray jsonArray, Integer projectId) throws JSONException {
        Integer arraySize = jsonArray.length();
        Integer s;
        for (s = 0; s < arraySize; s++) {
            JSONObject jsonRegion = jsonArray.getJSONObject(s);
            Region region = new Region();
            region.setId(jsonRegion.getInt("id"));
            region.setName(jsonRegion.getString("name"));
            region.setExtId(jsonRegion.getString("external_id"));
            region.setProjectId(projectId);
            region.setDownloadStatus(false);
            saveRegion(db, region);
        }
    }
    /**
     * total_readings is optional and defaults to 0. The other profile keys are required: if one is
     * absent, JSONException is thrown before the profile row is inserted.
     */
    private static void saveProfile(MeterReaderDatabase db, JSONObject jsonProfile) throws JSONException {
        UserProfile profile = new UserProfile();
        profile.setUserId(jsonProfile.getInt("user_id"));
        try {
            profile.setTotalReadings(jsonProfile.getInt("total_readings"));
        }
        catch (JSONException e) {
            profile.setTotalReadings(0);
        }
        profile.setFullName(jsonProfile.getString("full_name"));
        profile.setUserName(jsonProfile.getString("username"));
        profile.setEmail(jsonProfile.getString("email"));
        profile.setPhone(jsonProfile.getString("phone"));
        saveUserSummary(db, profile);
        //then we get and save the monthly counting
        JSONArray jsonArray = jsonProfile.getJSONArray("monthly_counts");
        Integer monthTotals = jsonArray.length();
        Integer j;
        for (j = 0; j < monthTotals; j++) {
            JSONObject monthObject = jsonArray.getJSONObject(j);
            ReadingActivity activity = new ReadingActivity();
            //we manually provide no activity ID here
            activity.setReadingActivityId(0);
            activity.setUserId(jsonProfile.getInt("user_id"));
            activity.setMonthYear(monthObject.getString("date"));
            activity.setReadingCount(monthObject.getInt("count"));
            saveMonthlyCount(db, activity);
        }
    }
    /**
     * Background-thread GET of the user's projects, authorised with the token from the login
     * response. A non-200 status, a network failure or a parse failure returns before the database
     * is touched.
     */
    private void fetchProjects() {
        JSONArray projectsData;
        try {
            String apiProjectUrl = serverUrl + "/api/m/mr/projects/";
            URL url = new URL(apiProjectUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Authorization", "Token " + authToken);
            connection.setRequestMethod("GET");
            // 15000 ms for reading and another 15000 ms for connecting.
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoInput(true);
            connection.connect();
            //first we check if the server has returned results or not
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String streamIn;
                StringBuffer buffer = new StringBuffer("");
                //only the first line of the response is read
                streamIn = reader.readLine();
                if (streamIn != null)
                    buffer.append(streamIn);
                reader.close();
                connection.disconnect();
                // Parsing assumes the whole JSON body sits on that single line. A multi-line body
                // fails to parse here, and the method returns.
                JSONObject fullObject = new JSONObject(buffer.toString());
                projectsData = fullObject.getJSONArray("data");
            }
            else {
                //the server has not authorised our token OR the server has an error
                return;
            }
        }
        catch (Exception e) {
            //we can't reach the server for some reason, likely user has lost internet
            e.printStackTrace();
            return;
        }
        //store the downloaded projects locally
        try {
            MeterReaderDatabase db = MeterReaderDatabase.getInstance(Login.this);
            saveProjects(db, projectsData);
        }
        catch (Exception e) {

        }
    }
    /**
     * The counter is incremented before the check, so requests can go out on the first and second
     * calls only. Both permissions are requested together if either one is missing. 100 is the
     * request code that the result callback receives.
     */
    private void requestPermissions() {
        //requesting 2 permissions here in 1 go
        //the counter ensures that we don't keep spamming the user with requests
        permissionRequestCount++;
        if (permissionRequestCount < 3) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }
        }
    }
    private void downloadLogo(MeterReaderDatabase db, String partialImageUrl, Integer projectId) throws IOException {
        //when the server is in production (or hasn't been specified) we use the logo as given
        String logoUrl = "";
        //for test and dev servers the last path segment is dropped
        if (serverUrl.contains("test") || serverUrl.contains("dev")) {
            Integer lastSlash = serverUrl.lastIndexOf('/');
            logoUrl = serverUrl.substring(0, lastSlash);
        }
        else {
            logoUrl = serverUrl;
        }
        if (!partialImageUrl.matches("nonefound") && partialImageUrl != null) {
            logoUrl = logoUrl + partialImageUrl;
            // A network failure throws IOException here. The caller catches it, and the
            // placeholder path stays.
            InputStream input = new URL(logoUrl).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            //then we save the bitmap as JPEG locally and then reference the Image path in the DB
            try {
                // One file per project, so each login overwrites the last one.
                File logoFile = new File(
                        getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        "MMR_" + projectId.toString() + "_logo.jpg"
                );
                String logoLocalPath = logoFile.getAbsolutePath();
                FileOutputStream out = new FileOutputStream(logoLocalPath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                //now we save to the referenced project in the DB
                Project project = db.getProjectDao().getById(projectId);
                project.setLogoPath(logoLocalPath);
                db.getProjectDao().update(project);
            } catch (IOException | ClassCastException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * All six bound keys must be present. If any key is missing, every bound is reset to -999.0,
     * even values that were already set from this object.
     */
    private Project applyBounds(JSONObject jsonProject, Project objectToUpdate) {
        JSONObject bounds = new JSONObject();
        try {
            bounds = jsonProject.getJSONObject("bounds");
            objectToUpdate.setBbCenterLat(bounds.getDouble("centerlat"));
            objectToUpdate.setBbCenterLong(bounds.getDouble("centerlong"));
            objectToUpdate.setBbLatNorth(bounds.getDouble("latNorth"));
            objectToUpdate.setBbLatSouth(bounds.getDouble("latSouth"));
            objectToUpdate.setBbLongEast(bounds.getDouble("longEast"));
            objectToUpdate.setBbLongWest(bounds.getDouble("longWest"));
            objectToUpdate.setBbDefined(true);
        } catch(JSONException e) {
            e.printStackTrace();
            //missing or invalid bounds are marked with -999
            objectToUpdate.setBbCenterLat(-999.0);
            objectToUpdate.setBbCenterLong(-999.0);
            objectToUpdate.setBbLatNorth(-999.0);
            objectToUpdate.setBbLatSouth(-999.0);
            objectToUpdate.setBbLongEast(-999.0);
            objectToUpdate.setBbLongWest(-999.0);
            objectToUpdate.setBbDefined(false);
        }
        return objectToUpdate;
    }
    /**
     * Restores the form after a failed login or an empty project list.
     */
    private void showLoginForm() {
        loginButton.setVisibility(View.VISIBLE);
        serverLabel.setVisibility(View.VISIBLE);
        serverSpinner.setVisibility(View.VISIBLE);
        usernameLayout.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.VISIBLE);
        passwordInput.setVisibility(View.VISIBLE);
        usernameInput.setVisibility(View.VISIBLE);
        //then we hide the progress elements
        progressBar.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.INVISIBLE);
    }
    /**
     * Runs the login and every download off the UI thread. Only onPreExecute and onPostExecute run
     * on the UI thread, and they are the only methods here that touch views.
     */
    private class LoginTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingState();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // nanoTime is monotonic. The division by 1_000_000 turns ns into ms, e.g.
            // 1_250_000_000 ns gives 1250 ms.
            long startTime = System.nanoTime();
            // A token from an earlier attempt on this screen must not stand for this one.
            authToken = null;
            try {
                String apiLoginUrl = serverUrl + "/api/m/auth/";
                URL url = new URL(apiLoginUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                JSONObject postJson = new JSONObject();
                postJson.put("apiURL", (serverUrl));
                postJson.put("username", username);
                postJson.put("password", password);
                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(postJson.toString());
                writer.flush();
                writer.close();
                os.close();
                connection.connect();
                // Measure end time and calculate execution time in milliseconds
                long endTime = System.nanoTime();
                long executionTimeMillis = (endTime - startTime) / 1_000_000;

                // Log the login execution time
                logLoginTime(executionTimeMillis);
                //now we check if the server has given us a response
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String streamIn;
                    StringBuffer buffer = new StringBuffer("");
                    //only the first line of the response is read
                    streamIn = reader.readLine();
                    if (streamIn != null)
                        buffer.append(streamIn);
                    reader.close();
                    // The response must look like {"data": {"token": ..., "id": ...}}. A missing
                    // token throws, is caught below, and leaves authToken null.
                    JSONObject responseData = (new JSONObject(buffer.toString())).getJSONObject("data");
                    authToken = responseData.getString("token");
                    userId = responseData.getInt("id");
                    //store the auth token
                    SharedPreferences mmr = getApplicationContext().getSharedPreferences("MMR_SP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mmr.edit();
                    editor.putString("savedtoken", authToken);
                    editor.putInt("authuserid", userId);
                    editor.apply();
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The profile is fetched before the projects. Each fetch fails independently, and
            // neither failure clears authToken.
            if (authToken != null) {
                //before we return here all the projects must be refreshed
                fetchProfile();
                fetchProjects();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            if (authToken != null) {
                //if we have downloaded the projects successfully we head to Home
                Toast.makeText(getApplicationContext(), R.string.alert_loginok, Toast.LENGTH_SHORT).show();
                goToHome();
            } else {
                //if the login failed we don't refresh the projects
                Toast.makeText(getApplicationContext(), R.string.alert_login_nok, Toast.LENGTH_SHORT).show();
                //and return the UI to cleared form
                showLoginForm();
            }
        }
    }
    /**
     * Uses the same request pattern as fetchProjects. Failures are logged and leave the database
     * unchanged.
     */
    private void fetchProfile() {
        JSONObject profileData;
        try {
            //we set the month count to 6 by default
            String apiProfileUrl = serverUrl + "/api/m/mr/profile/?month_count=6";
            URL url = new URL(apiProfileUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Authorization", "Token " + authToken);
            connection.setRequestMethod("GET");
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoInput(true);
            connection.connect();
            //first we check if the server has returned results or not
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String streamIn;
                StringBuffer buffer = new StringBuffer("");
                //only the first line of the response is read
                streamIn = reader.readLine();
                if (streamIn != null)
                    buffer.append(streamIn);
                reader.close();
                connection.disconnect();
                JSONObject fullObject = new JSONObject(buffer.toString());
                profileData = fullObject.getJSONObject("data");
            }
            else {
                //the server has not authorised our token OR the server has an error
                return;
            }
        }
        catch (Exception e) {
            //we can't reach the server for some reason, likely user has lost internet
            e.printStackTrace();
            return;
        }
        //store the downloaded profile locally
        try {
            MeterReaderDatabase db = MeterReaderDatabase.getInstance(Login.this);
            saveProfile(db, profileData);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        //back simply closes the login screen
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Crashlytics is only initialised for non-debug builds
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            FirebaseCrashlytics.getInstance();
        }
        analytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_login);
        // IMPORTANT SHARED PREFERENCES
        SharedPreferences mmr = getApplicationContext().getSharedPreferences("MMR_SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mmr.edit();
        //ensure token is removed
        editor.remove("savedtoken");
        //then clear everything out for good measure
        editor.clear();
        editor.apply();
        //progress and text are hidden from the UI when this first opens, this can be made visible again later
        progressBar = findViewById(R.id.progressBar_pw);
        progressBar.setVisibility(View.INVISIBLE);
        progressText = findViewById(R.id.progresstext_pw);
        progressText.setVisibility(View.INVISIBLE);
        serverLabel = findViewById(R.id.serverlabel);
        // Spinner positions index this array. Position 0 is the prompt; its "none" entry is never
        // copied into serverUrl.
        String[] serverNames = new String[] {getString(R.string.item_selectserver), "PRODUCTION", "DEV", "TEST", "DEMO"};
        HashMap<String, String> serverUrls = new HashMap<>();
        serverUrls.put(serverNames[0], "none");
        serverUrls.put(serverNames[1], "https://meters.example");
        serverUrls.put(serverNames[2], "https://meters.example/dev");
        serverUrls.put(serverNames[3], "https://meters.example/test");
        serverUrls.put(serverNames[4], "https://demo.meters.example");
        serverSpinner = findViewById(R.id.spinner_server);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, serverNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serverSpinner.setAdapter(adapter);
        // Preselects PRODUCTION. The spinner reports this initial selection to the listener set
        // below, and that call is what first fills serverUrl.
        serverSpinner.setSelection(1);
        serverSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0) {
                    Toast.makeText(getApplicationContext(),R.string.alert_serverselect, Toast.LENGTH_SHORT).show();
                }
                else {
                    serverUrl = serverUrls.get(serverNames[position]);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //nothing to do
            }
        });
        usernameInput = findViewById(R.id.textinput_username);
        usernameLayout = findViewById(R.id.textInputLayout);
        passwordInput = findViewById(R.id.textinput_password);
        passwordLayout = findViewById(R.id.textInputLayout2);
        loginButton = findViewById(R.id.button_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                // Only checks that an active network exists, not that the chosen server can be
                // reached.
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                if (isConnected) {
                    username = usernameInput.getText().toString();
                    password = passwordInput.getText().toString();
                    //SHARED PREFERENCES
                    SharedPreferences mmr = getApplicationContext().getSharedPreferences("MMR_SP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mmr.edit();
                    // The password is not stored; only the username and the chosen server URL are
                    // saved.
                    editor.putString("username", username);
                    editor.putString("server_url", serverUrl);
                    editor.apply();
                    // A new task is needed for each tap because an AsyncTask can execute only
                    // once.
                    LoginTask task = new LoginTask();
                    task.execute();
                }
                else {
                    Toast.makeText(getApplicationContext(), R.string.notification_internetrequired, Toast.LENGTH_SHORT).show();
                }
            }
        });
        //check and prompt permissions for camera and location data
        requestPermissions();
    }
}
