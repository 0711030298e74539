/*
 * Lists regions as checkbox rows and keeps the ids of checked regions in a list the caller may
 * supply. Each row's listener adds or removes its region's id as the box toggles. getView sets
 * each box from that same list, so the list and the boxes stay in step. getSelectedIds returns the
 * list.
 */
package com.mobile.wo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.mobile.wo.database.Region;

import java.util.ArrayList;
import java.util.List;

public class RegionFilterAdapter extends BaseAdapter {

    Context context;
    private List<Region> regions;
    private ArrayList<Integer> selectedIds = new ArrayList<>();


    public RegionFilterAdapter(Context context, List<Region> regions, ArrayList<Integer> selectedIds) {
        this.context = context;
        this.regions = regions;
        // A null argument keeps the empty default list. A non-null list is used directly, so the
        // caller's own list changes as boxes toggle.
        if (selectedIds != null) {
            this.selectedIds = selectedIds;
        }
    }

    private boolean isSelected(int position) {
        Region r = getItem(position);
        if (selectedIds != null) {
            return selectedIds.contains(r.id);
        }
        return false;
    }

    public ArrayList<Integer> getSelectedIds() {

        return selectedIds;
    }

    public Region getItem(int position) {
        return regions.get(position);
    }

    public int getCount() {
        return regions.size();
    }

    @Override
    public int getViewTypeCount() {

        // One view type per position, so a recycled view is only reused for the same position. A
        // list view needs at least one type, also for no regions.
        return Math.max(getCount(), 1);
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }

    public long getItemId(int position) {
        // Returns the index of the first equal region, so equal regions share an id.
        return regions.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.regionfilter_item, null);
        }

        CheckBox regionBox = convertView.findViewById(R.id.regionfilteritemcb);

        regionBox.setText(regions.get(position).getName());

        // setChecked runs before this row's listener is set, so on a recycled view it fires the
        // listener from the previous binding. Because each position has its own view type, that
        // listener belongs to the same position.
        regionBox.setChecked(isSelected(position));

        regionBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedIds.add(regions.get(position).getId());
                } else {

                    selectedIds.remove(regions.get(position).getId());
                }
            }
        });

        return convertView;
    }

}
