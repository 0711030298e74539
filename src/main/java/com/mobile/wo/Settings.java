/*
 * Shows account, project, region, language and version details read from the "MMR_SP" shared
 * preferences and the local database, and offers language settings, bug reporting and logout.
 * onCreate reads the user, role, project id, a region list string and its count, turns the region
 * ids into names and the project id into a name, then fills the views. Logout is offered only when
 * no pending readings and no pending reports were counted at creation. It then empties every table
 * listed, clears the preferences and restarts at StartActivity in a fresh task.
 */
package com.mobile.wo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.RegionRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class Settings extends AppCompatActivity {

    private String defaultUsername = "";
    private String defaultProjectRole = "";
    private String username = "";
    private String projectRole = "";
    /**
     * -1 is the "not set" value for the project id and for both region counts.
     */
    private Integer noProjectId = -1;

    private String defaultRegions = "";
    private Integer projectId = noProjectId;

    /**
     * Stored as one string that is split on commas and spaces, keeping only digits from each
     * piece; "noregions" means none were chosen.
     */
    private String selectedRegions = "";
    private Integer regionCount = noProjectId;
    private Integer defaultRegionCount = noProjectId;

    private ArrayList<Integer> regionIds = new ArrayList<>();
    private ArrayList<String> regionNames = new ArrayList<>();

    String projectName = "";
    String versionName = "2.4.1";

    ImageView localeButton;

    /**
     * Both counts start at -1 and are replaced in onCreate before the logout check uses them.
     */
    Integer pendingReadingCount = defaultRegionCount, pendingMeterCount = defaultRegionCount;
    Boolean canLogout = false;

    /*==================================================================
      Count Locally saved Readings & count Locally saved Meters
    ==================================================================*/
    public Integer countPendingMeters() {
        // Number of report rows still flagged pending; any pending row blocks logout.
        List<?> list = MeterReaderDatabase.getInstance(this).getReportDao().findByPending(true);
        return list.size();
    }
    public Integer countPendingReadings() {
        // Readings saved by SaveReading are inserted as pending, so each one counts here until it
        // is no longer flagged.
        List<RegionRecord> readingList = MeterReaderDatabase.getInstance(this).getReadingDao().getByPending(true);
        return readingList.size();
    }
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.title_activity_settings));
        setContentView(R.layout.activity_settings);

        SharedPreferences userDetails = getApplicationContext().getSharedPreferences("MMR_SP", MODE_PRIVATE);
        username = userDetails.getString("username", defaultUsername);
        projectRole = userDetails.getString("projectrole", defaultProjectRole);
        projectId = userDetails.getInt("pidA", noProjectId);
        selectedRegions = userDetails.getString("selectedRegions", defaultRegions);
        regionCount = userDetails.getInt("selregLsize", defaultRegionCount);

        try {
            // Regions are parsed only when the string is not "noregions" and a count was stored.
            if (!"noregions".equals(selectedRegions) && regionCount.intValue() != noProjectId.intValue()) {
                MeterReaderDatabase mRDB = MeterReaderDatabase.getInstance(Settings.this);
                // Example: a stored "[3, 7]" with count 2 gives the tokens "[3" and "7]", which
                // are stripped to "3" and "7".
                StringTokenizer st = new StringTokenizer(selectedRegions, ", ");
                // The loop trusts the stored count; if there are fewer tokens, nextToken throws
                // and the catch below ends the parsing with no names resolved.
                for (int i = 0; i < regionCount; i++) {
                    String tokenStr = st.nextToken();
                    // Only digits and dots are kept, so a piece such as "3.5" or an empty piece
                    // makes parseInt throw into the same catch.
                    String regionIdStr = tokenStr.replaceAll("[^\\d.]", "");
                    regionIds.add(Integer.parseInt(regionIdStr));
                }
                for (int i = 0; i < regionCount; i++) {
                    // Names are looked up in the same order as the ids, so both lists stay
                    // aligned.
                    regionNames.add(mRDB.getRegionDao().getNameById(regionIds.get(i)));
                }
                if (projectId != noProjectId.intValue()) {
                projectName = mRDB.getProjectDao().getNameById(projectId);
                }
            } else {
                // Without regions, the project name is still looked up for whatever id is stored.
                projectName = MeterReaderDatabase.getInstance(Settings.this).getProjectDao().getNameById(projectId);
            }
        } catch (Exception e) {
            // Any failure above leaves projectName and the region names as far as they got; the
            // views are still filled.
            e.printStackTrace();
        }
        // Names are joined with a space after each, e.g. "North South ".
        String regions = "";
        for (int i = 0; i < regionNames.size(); i++) {
            regions = regions + regionNames.get(i) + " ";
        }

        // General  -  Header
        TextView generalHeader = findViewById(R.id.s_header1);
        generalHeader.setText(getResources().getString(R.string.label_general));

        // General  -  User, Role & Project Card
        TextView userLabel = findViewById(R.id.s_userlabel);
        userLabel.setText(getResources().getString(R.string.label_user));
        TextView userText = findViewById(R.id.s_user);
        userText.setText(username);
        TextView roleLabel = findViewById(R.id.s_rolelabel);
        roleLabel.setText(getResources().getString(R.string.label_role));
        TextView roleText = findViewById(R.id.s_role);
        roleText.setText(projectRole);
        TextView switchProjectLabel = findViewById(R.id.s_switchlabel);
        switchProjectLabel.setText(getResources().getString(R.string.label_switchproject));
        TextView currentProjectText = findViewById(R.id.s_currentP);
        TextView reportbug = findViewById(R.id.reportbug);
        reportbug.setText("Report Bug");
        TextView privacypolicy = findViewById(R.id.privacypolicy);
        TextView privacypolicylink = findViewById(R.id.privacypolicylink);
        privacypolicylink.setMovementMethod(LinkMovementMethod.getInstance());
        privacypolicy.setText(getResources().getString(R.string.privacypolicy));
        // The link string is parsed as HTML, and the movement method set above makes its link
        // tappable.
        privacypolicylink.setText(Html.fromHtml(getResources().getString(R.string.privacypolicylink)));

        // -1 shows "none selected" instead of a name.
        if (projectId != noProjectId.intValue()) {
            currentProjectText.setText(getResources().getString(R.string.label_project) + " " + projectName);
        } else {
            currentProjectText.setText(getResources().getString(R.string.label_project) + " none selected");
        }
        TextView currentRegionsText = findViewById(R.id.s_currentR);
        currentRegionsText.setText(getResources().getString(R.string.label_region) + " " + regions);

        // General Card - Language
        TextView languagesLabel = findViewById(R.id.s_languagelabel);
        languagesLabel.setText(getResources().getString(R.string.label_languages));
        TextView currentLanguageText = findViewById(R.id.s_currentlanguage);
        // The language list is fixed text and does not depend on the device.
        currentLanguageText.setText(getResources().getString(R.string.label_english) + ", " + getResources().getString(R.string.label_portuguese) + ", Afrikaans");
        localeButton = findViewById(R.id.s_langsettingsbutton);
        localeButton.
                setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
        Intent intent = new Intent();
        // Opens the system locale settings as a new task; the app changes language only through
        // the system setting.
        intent.setAction(android.provider.Settings.ACTION_LOCALE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
                    }
                });
      // General Card - Log Out
        TextView logoutLabel = findViewById(R.id.s_logout);
        logoutLabel.setText(getResources().getString(R.string.label_logout));
        TextView logoutDescription = findViewById(R.id.s_logoutdes);
        logoutDescription.setText(getResources().getString(R.string.logout_message));
        // Counted once here, so canLogout does not change while this screen stays open.
        pendingReadingCount = countPendingReadings();
        pendingMeterCount = countPendingMeters();
        // Example: 0 pending readings and 2 pending reports give false, so the button only shows
        // the pending-uploads toast.
        canLogout = pendingReadingCount < 1 && pendingMeterCount < 1 ? true : false;
         ImageButton logoutBButton = findViewById(R.id.s_logoutbutton);
         logoutBButton.
                 setOnClickListener(new View.OnClickListener() {
                     public void onClick(View v) {
                          if (canLogout) {
                         AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
                         builder.setMessage(getResources().getString(R.string.dialogue_logout));
                         builder.setCancelable(true);
                         builder.setPositiveButton(getResources().getString(R.string.label_yes), new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int id) {
                                 // Every listed table is emptied before the preferences are
                                 // cleared.
                                 MeterReaderDatabase mrd = MeterReaderDatabase.getInstance(getApplication());
                                 mrd.getProjectDao().deleteAll();
                                 mrd.getCustomerDao().deleteAll();
                                 mrd.getReadingDao().deleteAll();
                                 mrd.getUserProfileDao().deleteAll();
                                 mrd.getReportDao().deleteAll();
                                 mrd.getRegionDao().deleteAll();
                                 mrd.getReadingActivityDao().deleteAll();
                                 mrd.getConsumptionDao().deleteAll();
                          SharedPreferences userDetails = getApplicationContext().getSharedPreferences("MMR_SP", MODE_PRIVATE);
                                 SharedPreferences.Editor editor = userDetails.edit();
                                 editor.remove("savedtoken");
                                 // clear drops every key, including savedtoken, and apply writes
                                 // the change in the background.
                                 editor.clear();
                                 editor.apply();
                                 dialog.cancel();
                                 Intent intent = new Intent(getApplicationContext(), StartActivity.class);
                                 // Clearing the task means back cannot return to screens that used
                                 // the deleted data.
                                 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                 startActivity(intent);
                                 finish();
                             }
                         }).setNegativeButton(getResources().getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int id) {
                                 dialog.cancel();
                             }
                         });
                         AlertDialog alert = builder.create();
                         alert.show();
                     } else {
                     Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_pendinguploads), Toast.LENGTH_SHORT).show();
                     }
                     }
                 });

     // About Card   
     TextView aboutHeader = findViewById(R.id.s_header2);
     aboutHeader.setText(getResources().getString(R.string.label_about));
      
     TextView versionLabel = findViewById(R.id.s_versionlabel);
     versionLabel.setText(getResources().getString(R.string.label_version));
      
     TextView versionText = findViewById(R.id.s_version);
     // The version shown is the fixed versionName field.
     versionText.setText(versionName);

     ImageButton reportbugbutton = findViewById(R.id.reportbugbutton);
        reportbugbutton.
                setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.this,ReportBug.class);
                        startActivity(intent);
                        // Settings is closed after opening ReportBug, so back from there does not
                        // return here.
                        finish();
                    }
                });
    }
}
