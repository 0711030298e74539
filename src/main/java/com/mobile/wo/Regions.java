/*
 * Lists projects as expandable groups with their regions as children, lets the user pick regions
 * inside one project, and sends that choice on to CustomerDownloadTransition. onCreate loads the
 * saved selection from RegionPrefs, builds the project-to-regions map from the database, attaches
 * the adapter, restores any earlier selection and only then registers the listeners. The group
 * expand and collapse listeners keep selectedGroup, groupExpanded, the selected project's id, name
 * and role, and hasRegions in step with the list, and the update button's listener reads these
 * fields. Only one group stays open at a time: expanding another group collapses the previous one.
 */
package com.mobile.wo;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.Project;
import com.mobile.wo.database.Region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class Regions extends AppCompatActivity {
    private static final String TAG = Regions.class.getSimpleName();
    private ExpandableListView regionListView;
    private RegionExpandableAdapter regionAdapter;
    HashMap<Project, List<Region>> regionsByProject;
    List<Project> projects;
    List<Region> regions;
    public Integer regionCount;
    Boolean hasRegions;
    ArrayList<Integer> selectedRegionIds = new ArrayList<>();
    String selectedProjectName;
    private String selectedProjectRole;
    private RegionPrefs selectionState;
    private int selectedGroup = -1;
    private boolean groupExpanded = false;

    /**
     * The checks run in order: a network connection, then an open project group, then regions in
     * that group, then at least one checked region. An open group with zero regions gets no
     * message at all, because the hasRegions branch has no else.
     */
    private View.OnClickListener updateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            ConnectivityManager netMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo netInf = netMgr.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no active network, and that case
            // counts as offline.
            boolean isConnected = (netInf != null) && netInf.isConnectedOrConnecting();

            if (isConnected) {

                if (groupExpanded) {

                    if (hasRegions) {

                        selectedRegionIds = regionAdapter.getSelectedRegionIds();

                        if (selectedRegionIds.size() != 0) {

                            Intent intent = buildTransitionIntent(selectedRegionIds);
                            // The selection is saved before the next screen starts, so coming back
                            // to this screen restores the same project, group position and
                            // regions.
                            selectionState.saveSelection(selectionState.selectedProjectId, selectedRegionIds, selectedGroup, selectedProjectName, selectedProjectRole);
                            startActivity(intent);
                        } else
                            Toast.makeText(getApplicationContext(), R.string.alert_region, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // -1 in selectedProjectId means no project is chosen.
                    selectionState.selectedProjectId = -1;
                    Toast.makeText(getApplicationContext(), R.string.alert_project, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), R.string.notification_internetrequired, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * The handler only logs the tapped region's id. Returning true marks the click as handled by
     * this listener.
     */
    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            Region region = regionAdapter.getChild(groupPosition,childPosition);
            Integer selectedRegionId = region.getId();
            Log.d(TAG, " selection region id=" + selectedRegionId);
            System.out.println("ok");

            return true;
        }
    };

    private ExpandableListView.OnGroupCollapseListener groupCollapseListener = new ExpandableListView.OnGroupCollapseListener() {
        @Override
        public void onGroupCollapse(int groupPosition) {
            // Collapsing drops the project choice and the adapter's checked regions, so regions
            // checked in one project never carry over to another.
            groupExpanded = false;
            selectionState.selectedProjectId = -1;
            selectedProjectName = "";
            regionAdapter.clearSelection();
            Integer regionCount = countRegions(groupPosition);
            selectedProjectRole = "";
            hasRegions = hasRegionsInGroup(groupPosition, regionCount);
            Log.d(TAG, "group collapse, selected Region Ids" + regionAdapter.getSelectedRegionIds());
        }
    };

    /**
     * Returning true consumes the click, so the list neither expands nor collapses that group.
     * Tapping the group that is already selected is always consumed. Another group is blocked only
     * while regions are checked. For example, with group 0 open and 2 regions checked, tapping
     * group 1 shows the toast and nothing changes. With none checked, the method returns false,
     * group 1 expands and group 0 is collapsed.
     */
    private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            boolean retval = false;
            if (selectedGroup != groupPosition) {
                if (regionAdapter.getSelectedRegionIds().size() > 0) {
                    Toast.makeText(getApplicationContext(), "You can only select regions within the same project.", Toast.LENGTH_LONG).show();
                    retval = true;
                }
            } else {
                retval = true;
            }
            return retval;
        }
    };

    private ExpandableListView.OnGroupExpandListener groupExpandListener = new ExpandableListView.OnGroupExpandListener() {
        @Override
        public void onGroupExpand(int groupPosition) {
            // -1 means no group has been opened yet. Collapsing the old group runs the collapse
            // listener, which blanks the project fields, so they must be filled after this step.
            if (selectedGroup != -1) {
                if (groupPosition != selectedGroup)
                    regionListView.collapseGroup(selectedGroup);
            }
            selectedGroup = groupPosition;
            regionListView.setItemChecked(selectedGroup, true);
            groupExpanded = true;
            // selectedProjectId holds the project's id, not its list position. It is sent as "pid".
            selectionState.selectedProjectId = projects.get(groupPosition).getId();
            selectedProjectName = projects.get(groupPosition).getName();
            selectedProjectRole = projects.get(groupPosition).getRole();
            Integer regionCount = countRegions(groupPosition);
            hasRegions = hasRegionsInGroup(groupPosition, regionCount);
            Log.d(TAG, "group expand, selected Region Ids" + regionAdapter.getSelectedRegionIds());
        }
    };

    /**
     * The lookup uses the same Project objects stored in projects, and prepareListData gives every
     * project a list, so each loaded position has an entry. requireNonNull throws a
     * NullPointerException if an entry is missing. The count is also stored in the regionCount
     * field.
     */
    public Integer countRegions(int groupPosition) {
        Integer count = Objects.requireNonNull(regionsByProject.get(projects.get(groupPosition))).size();
        regionCount = count;
        return count;
    }

    /**
     * Only the count decides the result: 0 gives false, 3 gives true.
     */
    public boolean hasRegionsInGroup(int groupPosition, int regionCount) {
        return regionCount > 0;
    }

    /**
     * Both collections are recreated before the database is read, so after a database error they
     * are empty or partly filled rather than null. The exception is only logged.
     */
    private void prepareListData() {

        projects = new ArrayList<>();
        regionsByProject = new HashMap<>();

        try {
            MeterReaderDatabase db = MeterReaderDatabase.getInstance(getApplication());
            List<Project> proj = db.getProjectDao().getAll();
            int projects_len = proj.size();

            for (int i = 0; i < projects_len; i++) {
                projects.add(proj.get(i));
                // The map holds a reference to this new list, so the regions added below end up
                // under the project's key.
                regions = new ArrayList<>();
                regionsByProject.put(projects.get(i), regions);

                Integer id = proj.get(i).getId();
                List<Region> reg = db.getRegionDao().findByProjectId(id);
                int regions_len = reg.size();

                for (int j = 0; j < regions_len; j++) {
                    regions.add(reg.get(j));
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception in prepareListData: " + e);
        }
    }

    /**
     * A saved groupPosition of -1 or lower means nothing was saved. The expand listener is called
     * directly because onCreate runs this method before registering the listeners, so expandGroup
     * alone would not fill selectedGroup, the project fields or hasRegions.
     */
    private void restoreSelection() {

        int preselectedProject = selectionState.groupPosition;

        if (preselectedProject > -1) {
            ArrayList<Integer> preselectedRegions = selectionState.selectedRegions;

            if (preselectedRegions != null) {
                regionAdapter.selectedRegionIds = preselectedRegions;
                regionListView.expandGroup(preselectedProject);
                groupExpandListener.onGroupExpand(selectionState.groupPosition);
            }

        }
    }

    /**
     * The extras carry the project's database id rather than its list position, along with the
     * checked region ids, and the server and token taken from the saved preferences.
     */
    private Intent buildTransitionIntent(ArrayList<Integer> selectedRegionIds) {
        Intent intTr = new Intent(this, CustomerDownloadTransition.class);
        intTr.putExtra("pid", selectionState.selectedProjectId);
        intTr.putIntegerArrayListExtra("selectedRegions", selectedRegionIds);
        intTr.putExtra("savedserver", selectionState.serverUrl);
        intTr.putExtra("sendtoken", selectionState.savedToken);
        return intTr;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_project);
        setContentView(R.layout.activity_regions);

        // The preferences must be loaded before restoreSelection, which reads groupPosition and
        // selectedRegions from them.
        selectionState = new RegionPrefs(this);
        selectionState.loadPreferences();

        prepareListData();
        regionListView = findViewById(R.id.lvExp);
        // The adapter receives the same projects list and map that countRegions and the expand
        // listener read.
        regionAdapter = new RegionExpandableAdapter(this, projects, regionsByProject);

        // setting list adapter
        regionListView.setAdapter(regionAdapter);
        regionListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        restoreSelection();

        // Listview Group click listener
        regionListView.setOnGroupClickListener(groupClickListener);
        // Listview on group expand listener
        regionListView.setOnGroupExpandListener(groupExpandListener);

        // Listview on group collapse listener
        regionListView.setOnGroupCollapseListener(groupCollapseListener);

        // Listview on child click listener
        regionListView.setOnChildClickListener(childClickListener);

        // After restoreSelection, the saved region ids are also handed to the adapter through
        // setCheckedSnapshot, but only when preferences held a list.
        final ArrayList<Integer> savedRegions = selectionState.selectedRegions;
        if (savedRegions != null) {
            regionAdapter.setCheckedSnapshot(savedRegions);
            Log.d(TAG, "copy succeeded.");
        }

        Button update = findViewById(R.id.updatebutton);
        update.setOnClickListener(updateClickListener);

    }
}
