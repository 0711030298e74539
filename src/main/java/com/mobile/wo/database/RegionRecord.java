package com.mobile.wo.database;

/**
 * Plain holder with public fields. Only id is primitive and starts at 0; every other field starts
 * as null until it is set.
 */
public class RegionRecord {

    public int id;
    public String code;
    public String title;
    public String description;
    public String note;
    public Integer projectId;
    public Integer sequence;
    public Boolean enabled;
    public Boolean synced;
    public Boolean flagged;
    public String label;
    public Double latitude;
    public Double longitude;
    public String status;

    public RegionRecord() {

    }
    /**
     * Wrapper getters return null for unset fields, so unboxing the result directly can throw.
     */
    public Integer getProjectId() { return projectId; }

    public Integer getSequence() { return sequence; }

    public String getCode() { return code; }

    public String getDescription() { return description; }

    public Double getLatitude() { return latitude; }

    public Double getLongitude() { return longitude; }

    /**
     * Boxes the primitive id, so this never returns null.
     */
    public Integer getId() { return id; }

    public String getNote() { return note; }

    public String getStatus() { return status; }

    public Boolean getSynced() { return synced; }

    public Boolean getFlagged() { return flagged; }

    public String getTitle() { return title; }

    public void setProjectId(Integer projectId) { this.projectId = projectId; }

    public void setSequence(Integer sequence) { this.sequence = sequence; }

    public void setCode(String code) { this.code = code; }

    public void setDescription(String description) { this.description = description; }

    public void setLatitude(Double latitude) { this.latitude = latitude; }

    public void setLongitude(Double longitude) { this.longitude = longitude; }

    /**
     * Unboxes into the primitive field, so passing null throws NullPointerException.
     */
    public void setId(Integer id) { this.id = id; }

    public void setEnabled(Boolean enabled) { this.enabled = enabled; }

    public void setStatus(String status) { this.status = status; }

    public void setSynced(Boolean synced) { this.synced = synced; }

    public void setFlagged(Boolean flagged) { this.flagged = flagged; }

    public void setNote(String note) { this.note = note; }

    public void setTitle(String title) { this.title = title; }
}
