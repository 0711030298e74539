/*
 * Mutable record of one report, holding customer, address, meter, location, image and status
 * fields. ReportDao in the same package takes and returns it for storage. Fields are public, and
 * the getters and setters only read or write them, with no checks or conversion. As a result,
 * callers and the storage layer can fill an instance either through the setters or by assigning
 * the fields directly.
 */
package com.mobile.wo.database;

/**
 * Plain holder in which only id is primitive. Every other field is a wrapper or String and stays
 * null until set, so checks such as if (getConnectionIllegal()) throw on an unset value.
 */
public class Project2 {

    /**
     * Primitive, so a fresh instance holds 0 rather than null. The class has no setter for it, so
     * it is written by assigning the field itself.
     */
    public int id;

    /**
     * Null means no manual value was set. Compare with equals, or check for null before unboxing,
     * since 0 is a real reading.
     */
    public Integer manualValue;

    public Integer accuracy;

    public Integer customerId;

    public Boolean connectionIllegal;

    public String customerContact;

    public String address1;

    public String address2;

    public String city;

    public String customerCode;

    public String customerName;

    public String postcode;

    public String customerType;

    public String imagePath;

    /**
     * Three-state like connectionIllegal. Null means unset, not false.
     */
    public Boolean hasImage;

    /**
     * Kept as Double so a missing position stays null instead of 0.0, which is itself a valid
     * coordinate.
     */
    public Double latitude;

    public Double longitude;

    public Integer meterId;

    public Boolean readingVisible;

    public String reason;

    public Integer regionId;

    /**
     * Held as plain text with no parsing here. Its format is whatever the caller stored, and
     * sorting or comparing it works on strings, not on times.
     */
    public String reportTimestamp;

    public Boolean pending;

    public Integer meterType;

    public String reportType;


    /**
     * Leaves every wrapper and String field null and id at 0, so a caller can build an empty
     * instance and fill fields one at a time.
     */
    public Project2() {

    }

    public void setCustomerContact(String customerContact) {
        this.customerContact = customerContact;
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

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setHasImage(Boolean hasImage) {
        this.hasImage = hasImage;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setReadingVisible(Boolean readingVisible) {
        this.readingVisible = readingVisible;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public void setPending(Boolean pending) {
        this.pending = pending;
    }

    public void setReportTimestamp(String reportTimestamp) {
        this.reportTimestamp = reportTimestamp;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * May return null when the value is unset. Unboxing the result into an int without a check
     * throws NullPointerException.
     */
    public Integer getManualValue() {
        return manualValue;
    }

    public Integer getAccuracy() {
        return accuracy;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public Boolean getConnectionIllegal() {
        return connectionIllegal;
    }

    public String getCustomerContact() {
        return customerContact;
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

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Returns null when no position was set. Test for null before doing arithmetic or passing it
     * to code that takes a double.
     */
    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getMeterId() {
        return meterId;
    }

    public Boolean getReadingVisible() {
        return readingVisible;
    }

    public String getReason() {
        return reason;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public String getReportTimestamp() {
        return reportTimestamp;
    }

    public String getReportType() {
        return reportType;
    }

    /**
     * Autoboxes the int field, so unlike the other Integer getters this one never returns null. An
     * unset id comes back as 0.
     */
    public Integer getId() {
        return id;
    }

    public void setManualValue(Integer manualValue) {
        this.manualValue = manualValue;
    }

    public void setAccuracy(Integer accuracy) {
        this.accuracy = accuracy;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public void setConnectionIllegal(Boolean connectionIllegal) {
        this.connectionIllegal = connectionIllegal;
    }
}
