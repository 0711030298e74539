/*
 * Lets the user choose a visit-status filter and a set of regions for the customer list. onCreate
 * loads the stored filter through RegionPrefs, builds a RegionFilterAdapter over regions looked up
 * by id, and re-checks the radio button saved earlier. The three radio listeners keep filterFlags
 * consistent, with one key true after any check. Apply writes the chosen region ids and flags back
 * through RegionPrefs and starts CustomerList with them as extras, while close clears the flags
 * and the stored region list and finishes.
 */
package com.mobile.wo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.Region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterCustomerList extends AppCompatActivity {

    /**
     * Set from the regionsexist extra; false keeps the adapter on the empty region list.
     */
    Boolean regionsExist = false;
    Integer projectId;
    /**
     * Region ids from the selectedregF extra, looked up one by one in loadRegions.
     */
    List<Integer> selectedRegions;
    ListView regionList;
    ImageView closeButton;
    RadioButton visitedRadio;
    RadioButton notVisitedRadio;
    RadioButton allRadio;
    Button applyButton;
    /**
     * Stored filter state; its regionsFilter list is handed to the adapter, and its visited and
     * notVisited values pick the radio to restore.
     */
    RegionPrefs filterState;
    List<Region> emptyRegions = new ArrayList<>();
    /**
     * Overwritten by each lookup in loadRegions and so holds the last region found.
     */
    Region lastRegion = new Region();
    RegionFilterAdapter regionAdapter;
    /**
     * Keys visited, notvisited and all; empty until a radio button becomes checked.
     */
    HashMap<String, Boolean> filterFlags = new HashMap<>();

    /**
     * Clears the flags and the region list that the adapter also holds, then finishes without
     * starting CustomerList; a null regionsFilter is caught and printed.
     */
    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            filterFlags.clear();
            try {
                filterState.regionsFilter.clear();
            } catch (NullPointerException e) {
                System.out.println(e);
            }

            FilterCustomerList.this.finish();
        }
    };

    View.OnClickListener applyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(FilterCustomerList.this, CustomerList.class);
            Bundle bundle = new Bundle();

            // Keys are added only once their radio button has been checked, so each value is
            // copied only when present.
            if (filterFlags.get("visited") != null) {
                bundle.putBoolean("visited", filterFlags.get("visited"));
            }
            if (filterFlags.get("notvisited") != null) {
                bundle.putBoolean("notvisited", filterFlags.get("notvisited"));
            }

            // When all was never set, the extras still say all is true.
            bundle.putBoolean("all", filterFlags.get("all") != null ? filterFlags.get("all") : true);

            // The same selected ids go to the stored filter and into the extras below.
            filterState.saveRegionFilter(regionAdapter.getSelectedIds(), filterFlags.get("visited"), filterFlags.get("notvisited"));

            bundle.putIntegerArrayList("filteredregions", regionAdapter.getSelectedIds());
            intent.putExtras(bundle);
            // Starts CustomerList without finishing this screen.
            startActivity(intent);
        }
    };

    /**
     * Each radio listener reacts only to becoming checked, sets its own key true and the other two
     * false: checking Not visited gives visited false, notvisited true, all false.
     */
    CompoundButton.OnCheckedChangeListener visitedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                filterFlags.put("visited", true);
                filterFlags.put("notvisited", false);
                filterFlags.put("all", false);
            }
        }
    };

    CompoundButton.OnCheckedChangeListener notVisitedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                filterFlags.put("notvisited", true);
                filterFlags.put("visited", false);
                filterFlags.put("all", false);
            }
        }
    };

    CompoundButton.OnCheckedChangeListener allListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                filterFlags.put("all", true);
                filterFlags.put("visited", false);
                filterFlags.put("notvisited", false);
            }
        }
    };

    /**
     * Loads one Region per id through getRegionDao, in list order; an empty id list gives an empty
     * result.
     */
    public List<Region> loadRegions(Integer projectId, List<Integer> regionIds) {
        List<Region> regions = new ArrayList<>();
        MeterReaderDatabase db = MeterReaderDatabase.getInstance(this);

        for (int i = 0; i < regionIds.size(); i++) {
            lastRegion = db.getRegionDao().findById(regionIds.get(i));
            regions.add(lastRegion);
        }

        return regions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter_customerlist);
        setSupportActionBar(findViewById(R.id.toolbarfilterpage));
        getSupportActionBar().setTitle("");
        // The stored filter is loaded before the adapter is built and the radios are restored,
        // since both read it.
        filterState = new RegionPrefs(this);
        filterState.loadRegionFilter();

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            projectId = bundle.getInt("projectkey");
            regionsExist = bundle.getBoolean("regionsexist");
            selectedRegions = bundle.getIntegerArrayList("selectedregF");
        }

        regionList = findViewById(R.id.filterlistregions);
        regionList.setClickable(true);

        // Without regions the adapter gets the empty region list.
        if (regionsExist) {
            regionAdapter = new RegionFilterAdapter(this, loadRegions(projectId, selectedRegions), filterState.regionsFilter);
        } else {
            regionAdapter = new RegionFilterAdapter(this, emptyRegions, filterState.regionsFilter);
        }

        regionList.setAdapter(regionAdapter);
        closeButton = findViewById(R.id.buttonclose);
        closeButton.setOnClickListener(closeListener);
        visitedRadio = findViewById(R.id.button_visited);
        visitedRadio.setOnCheckedChangeListener(visitedListener);
        notVisitedRadio = findViewById(R.id.button_notvisited);
        notVisitedRadio.setOnCheckedChangeListener(notVisitedListener);
        allRadio = findViewById(R.id.button_all);
        allRadio.setOnCheckedChangeListener(allListener);

        // Visited wins over notVisited, and all is the fallback; toggling a radio fires its
        // listener, which fills filterFlags before Apply can be pressed.
        if (filterState.visited){
            visitedRadio.toggle();
        } else {
            if (filterState.notVisited){
                notVisitedRadio.toggle();
            } else {
                allRadio.toggle();
            }
        }

        applyButton = findViewById(R.id.button_actionapply);
        applyButton.setOnClickListener(applyListener);
    }
}
