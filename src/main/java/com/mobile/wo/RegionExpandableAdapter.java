/*
 * Shows projects as expandable groups, each with a list of region checkbox rows, and tracks which
 * region ids the user has checked. Each group finds its regions through the map given to the
 * constructor, and positions double as ids. Row listeners update selectedRegionIds, and
 * getChildView reads that list back when it binds a row. Ids in the snapshot set by
 * setCheckedSnapshot show as disabled rows. Callers read or reset the selection through
 * getSelectedRegionIds and clearSelection.
 */
package com.mobile.wo;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;

import com.mobile.wo.database.Project;
import com.mobile.wo.database.Region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class RegionExpandableAdapter extends BaseExpandableListAdapter {

    private static final String TAG = RegionExpandableAdapter.class.getSimpleName();
    private Context context;
    private List<Project> groups;
    private HashMap<Project, List<Region>> childrenByGroup;
    /**
     * regionId and checked hold the region and state from the latest checkbox change; regionId is
     * -1 until a change happens.
     */
    Integer regionId = -1;
    Boolean checked;
    /**
     * Ids whose rows are shown disabled; null until setCheckedSnapshot is called.
     */
    private ArrayList<Integer> checkedSnapshot;
    ArrayList<Integer> selectedRegionIds = new ArrayList<>();

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws NullPointerException when a group has no entry in the map, instead of reporting
        // zero children.
        return Objects.requireNonNull(childrenByGroup.get(groups.get(groupPosition))).size();
    }

    @Override
    public Project getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Region getChild(int groupPosition, int childPosition) {
        return Objects.requireNonNull(childrenByGroup.get(groups.get(groupPosition))).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public RegionExpandableAdapter(Context context, List<Project> groups, HashMap<Project, List<Region>> childrenByGroup) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not stay with an item when the lists change.
        return false;
    }

    private boolean isChildChecked(int groupPosition, int childPosition) {
        Region childRegion = getChild(groupPosition, childPosition);

        // Matches by region id, so a recycled row view shows the state of the region it is now
        // bound to.
        return selectedRegionIds.contains(childRegion.id);

    }

    private boolean isChildEnabled(int groupPosition, int childPosition) {
        // With no snapshot, or an empty one, every row is enabled.
        if (checkedSnapshot != null && checkedSnapshot.size() > 0) {
            Region childRegion = getChild(groupPosition, childPosition);

            return !checkedSnapshot.contains(childRegion.id);
        }
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = getChild(groupPosition, childPosition).getName();

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.regionlist_item, null);
        }

        final CheckBox row = convertView.findViewById(R.id.lblListItem);
        row.setText(childText);
        // Logs the region id from the last change, before this row's listener is attached.
        Log.d(TAG, "onCheckedChanged, regionId: " + regionId);
        // The listener is replaced before setChecked below, so any change setChecked fires goes to
        // this row's listener and not to one left from an earlier binding. Checking adds the id
        // when it is missing, and unchecking removes it.
        row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Looks the region up again from the captured positions at each change instead of
                // keeping the one read at bind time.
                regionId = getChild(groupPosition, childPosition).getId();
                Log.d(TAG, "onCheckedChanged, regionId: " + regionId);
                checked = isChecked;

                if (checked) {
                    boolean alreadySelected = false;
                    for (int i = 0; i < selectedRegionIds.size(); i++) {
                        // Objects.equals compares Integer values, not references, so two
                        // separately boxed ids of 1000 still count as a match.
                        if (Objects.equals(selectedRegionIds.get(i), regionId)) {
                            alreadySelected = true;
                        }
                    }
                    if (alreadySelected == false) {
                        selectedRegionIds.add(regionId);
                    }
                } else {
                    // regionId is an Integer, so remove(Object) removes the id value, not an
                    // index. For example, with the selection [7, 3], unchecking region 3 leaves
                    // [7].
                    selectedRegionIds.remove(regionId);
                }

            }
        });

        row.setChecked(isChildChecked(groupPosition, childPosition));
        row.setEnabled(isChildEnabled(groupPosition, childPosition));
        return convertView;


    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String headerTitle = getGroup(groupPosition).getName();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.projectlist_group, null);
        }
        CheckedTextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        // Expanded groups get the medium colour and collapsed groups the accent colour.
        lblListHeader.setBackgroundColor(context.getResources().getColor(isExpanded ? R.color.colorMedium : R.color.colorAccent));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    void clearSelection() {
        if (selectedRegionIds.size() > 0) {
            // Empties the list in place, so a reference returned earlier by getSelectedRegionIds
            // also sees the clear.
            selectedRegionIds.clear();
        }
    }

    ArrayList<Integer> getSelectedRegionIds() {
        // Returns the live list, not a copy, so changes the caller makes also change the adapter's
        // selection.
        return selectedRegionIds;
    }

    void setCheckedSnapshot(ArrayList<Integer> checked) {
        // Copies the ids, so later changes to the caller's list do not change which rows are
        // disabled. A null argument throws from addAll.
        checkedSnapshot = new ArrayList<>();
        checkedSnapshot.addAll(checked);
    }

}
