package com.mobile.wo.database;

/**
 * Plain holder in which only id is primitive. Every other field is a wrapper or String and stays
 * null until set, so checks such as if (getActive()) throw on an unset value.
 */
public class Project2 {

    /**
     * Defaults to 0 and has no setter here, so it is assigned through the public field.
     */
    public int id;

    public Integer regionId;

    public Integer sequence;

    public Integer maxSize;

    /**
     * Boolean rather than boolean, so it can be true, false or unset (null).
     */
    public Boolean active;

    public String code;

    public String imageUrl;

    public String notes;

    public String reference;

    public String owner;

    public String name;

    public String colorHex;

    public String website;

    public String description;

    /**
     * Three-state like active. Null means unset, not false.
     */
    public Boolean archived;

    /**
     * Null when no position is known. Coordinate math must check both latitude and longitude
     * first.
     */
    public Double latitude;

    public Double longitude;

    public Integer radius;

    public Boolean verified;

    public String email;

    public Integer readingCount;

    public String address;

    public Boolean enabled;

    public Integer pageCount;

    public String phone;


    public Project2() {

    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setArchived(Boolean archived) {
        this.archived = archived;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setReadingCount(Integer readingCount) {
        this.readingCount = readingCount;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public Integer getSequence() {
        return sequence;
    }

    public Integer getMaxSize() {
        return maxSize;
    }

    /**
     * Returns the wrapper as stored. It may be null.
     */
    public Boolean getActive() {
        return active;
    }

    public String getCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNotes() {
        return notes;
    }

    public String getReference() {
        return reference;
    }

    public String getOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }

    public String getColorHex() {
        return colorHex;
    }

    public String getWebsite() {
        return website;
    }

    public String getDescription() {
        return description;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getRadius() {
        return radius;
    }

    public Boolean getVerified() {
        return verified;
    }

    public String getEmail() {
        return email;
    }

    public Integer getReadingCount() {
        return readingCount;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Boxes the primitive id, so this never returns null.
     */
    public Integer getId() {
        return id;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setMaxSize(Integer maxSize) {
        this.maxSize = maxSize;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
