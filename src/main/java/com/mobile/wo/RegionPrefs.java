/*
 * Reads and writes the project and region selection and the region filter flags in the "MMR_SP"
 * shared preferences, storing id lists as JSON through Gson. One of the load methods must run
 * before either save method, because the saves use the preferences handle that a load sets.
 * loadPreferences fills the project, group, token, server and selected-region fields.
 * loadRegionFilter fills the filter fields.
 */
package com.mobile.wo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

class RegionPrefs {

    private Gson gson = new Gson();

    ArrayList<Integer> selectedRegions = new ArrayList<>();
    private int pid = -1;
    int groupPosition = -1;

    String serverUrl = "";
    String savedToken = "";
    Integer selectedProjectId;

    ArrayList<Integer> regionsFilter = new ArrayList<>();
    boolean visited;
    boolean notVisited;

    private SharedPreferences prefs;
    private Activity activity;

    RegionPrefs(Activity activity) {
        this.activity = activity;
    }

    private ArrayList<Integer> loadSelectedRegions(String key) {
        String serialized = prefs.getString(key, "");
        // When the key is absent, the method returns null rather than an empty list, so
        // selectedRegions or regionsFilter can be null after loading.
        if (!Objects.equals(serialized, "")) {
            Type arrayListType = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            // Parses a stored string such as "[3,7]" into a list holding 3 and 7.
            return gson.fromJson(serialized, arrayListType);
        }
        return null;
    }

    private String serializeIds(ArrayList<Integer> ids){
        return gson.toJson(ids);
    }

    void loadRegionFilter() {

        prefs = activity.getApplicationContext().getSharedPreferences("MMR_SP", Context.MODE_PRIVATE);
        regionsFilter = loadSelectedRegions("regionsSelectedFilter");
        visited = prefs.getBoolean("visited", false);
        notVisited = prefs.getBoolean("notvisited", false);
    }

    void loadPreferences() {
        gson = new Gson();
        prefs = activity.getApplicationContext().getSharedPreferences("MMR_SP", Context.MODE_PRIVATE);

        // Each read falls back to the field's current value, so pid and groupPosition stay -1 on a
        // first run.
        pid = prefs.getInt("pidA", pid);
        groupPosition = prefs.getInt("groupPositionRegions", groupPosition);

        savedToken = prefs.getString("savedtoken", savedToken);

        serverUrl = prefs.getString("server_url", serverUrl);

        selectedRegions = loadSelectedRegions("selectedRegions");
    }

    void saveSelection(int pid, ArrayList<Integer> regionIds, int groupPosition, String projectName, String projectRole){
        SharedPreferences.Editor edit = prefs.edit();

        edit.putInt("pidA", pid);
        edit.putString("pNameA", projectName);
        edit.putString("selectedRegions", serializeIds(regionIds));

        edit.putInt("groupPositionRegions", groupPosition);
        // Stores the count beside the JSON; for ids [3, 7], the stored values are "[3,7]" and 2.
        edit.putInt("selregLsize", regionIds.size());
        edit.putString("projectrole", projectRole);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        edit.apply();

    }

    void saveRegionFilter(ArrayList<Integer> regionIds, boolean visited, boolean notVisited) {

        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("regionsSelectedFilter", serializeIds(regionIds));
        edit.putBoolean("visited", visited);
        edit.putBoolean("notvisited", notVisited);

        // "all" is written true only when both flags are off. This method never writes false for
        // it.
        if (!notVisited && !visited){
            edit.putBoolean("all", true);
        }
        edit.apply();

    }

}
