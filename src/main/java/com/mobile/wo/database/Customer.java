/*
 * Holds one customer's details (identity, meter, address, region, position and reading-status
 * flags) in public fields with matching setters, and getters for most of them. Nothing is checked
 * or derived: every setter stores its argument as given. The boxed numbers, Doubles and Strings
 * may be null, while the two int ids default to 0 on a new object.
 */
package com.mobile.wo.database;

public class Customer {

    /**
     * customerId and meterId are primitive. Their setters unbox an Integer, so null throws
     * NullPointerException, and their getters never return null.
     */
    public int customerId;

    public String name;

    public int meterId;

    public String meterType;

    public String postcode;

    public String city;

    public String address2;

    public String externalId;

    public String category;

    public String contact;

    public String regionName;

    /**
     * latitude and longitude are boxed, so a customer without a position holds null, and unboxing
     * it into double arithmetic throws NullPointerException.
     */
    public Double latitude;

    public Double longitude;

    /**
     * May be null for a customer with no region; getRegionId returns it unchanged.
     */
    public Integer regionId;

    /**
     * Nullable like regionId: an unset value reads back as null from getMeasurementThisRound, not
     * 0.
     */
    public Integer measurementThisRound;

    /**
     * These Boolean flags can be true, false or null. Using isEditReportSaved() or
     * isReadingUploaded() directly in an if throws NullPointerException when the value is null.
     */
    public Boolean readingUploaded;

    public Boolean readingSaved;

    public String address1;

    public Integer meterTypeId;

    public Boolean editReportSaved;

    public Integer projectId;

    /**
     * meterType, meterTypeId and projectId have no getters. Read them through the public fields.
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMeasurementThisRound(Integer measurementThisRound) {
        this.measurementThisRound = measurementThisRound;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMeterId(Integer meterId) {
        this.meterId = meterId;
    }

    public Boolean isEditReportSaved() {
        return editReportSaved;
    }

    public Boolean isReadingUploaded() {
        return readingUploaded;
    }

    public String getCategory() {
        return category;
    }

    public String getContact() {
        return contact;
    }

    /**
     * readingSaved is read through getReadingSaved, while the other two flags use is-prefixed
     * getters; all three return the Boolean as stored, null included.
     */
    public Boolean getReadingSaved() {
        return readingSaved;
    }

    public String getExternalId() {
        return externalId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getMeasurementThisRound() {
        return measurementThisRound;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getPostcode() {
        return postcode;
    }

    public Integer getRegionId() {
        return regionId;
    }

    /**
     * Returns the int boxed to Integer, so an id that was never set reads as 0.
     */
    public Integer getCustomerId() {
        return customerId;
    }

    public String getName() {
        return name;
    }

    public Integer getMeterId() {
        return meterId;
    }

    public void setEditReportSaved(Boolean editReportSaved) {
        this.editReportSaved = editReportSaved;
    }

    public void setMeterTypeId(Integer meterTypeId) {
        this.meterTypeId = meterTypeId;
    }

    public void setReadingUploaded(Boolean readingUploaded) {
        this.readingUploaded = readingUploaded;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setReadingSaved(Boolean readingSaved) {
        this.readingSaved = readingSaved;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    /**
     * Stores the value as given with no range check; setLongitude works the same way.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

}
