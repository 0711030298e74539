/*
 * Row object for a region, with public fields for id, name, extId, projectId and the download
 * flag. RegionDaoImpl copies these fields to and from region_table columns.
 */
package com.mobile.wo.database;

import android.util.Log;

public class Region {

    private static final String TAG = "u";

    public int id;

    public String name;

    public String extId;

    public Integer projectId;

    public boolean downloadStatus;

    public Region() {
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public void setDownloadStatus(boolean downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * Writes the id and name to the debug log on every call, then returns the id boxed, which is
     * never null.
     */
    public Integer getId() {
        Log.d(TAG, "in getting Region id: " + this.id + " " + this.name);
        return id;
    }

    public String getName() {
        return name;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
