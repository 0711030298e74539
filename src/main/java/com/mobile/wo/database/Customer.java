package com.mobile.wo.database;

/**
 * Boxed fields may be null. Rows created before a later migration added a column hold NULL there.
 */
public class Customer {

    /**
     * customerId and projectId are primitive. Their setters unbox an Integer, so null throws
     * NullPointerException, and their getters never return null.
     */
    public int customerId;

    public String customerCode;

    public int projectId;

    public String name;

    public String contactName;

    public String phone;

    public String email;

    public String city;

    public String address1;

    public String address2;

    public String postcode;

    /**
     * May be null. Callers must check before unboxing or doing arithmetic.
     */
    public Double latitude;

    public Double longitude;

    public Integer meterId;

    public Integer measurementThisRound;

    /**
     * These Boolean flags can be true, false or null. Using isActive() or isReadingVisible()
     * directly in an if throws NullPointerException when the value is null.
     */
    public Boolean readingVisible;

    public Boolean hasReport;

    public String notes;

    public Integer sequence;

    public Boolean active;

    public Integer tariffId;

    /**
     * name, sequence and tariffId have no getters. Read them through the public fields.
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMeasurementThisRound(Integer measurementThisRound) {
        this.measurementThisRound = measurementThisRound;
    }

    public void setTariffId(Integer tariffId) {
        this.tariffId = tariffId;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setMeterId(Integer meterId) {
        this.meterId = meterId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public Boolean isActive() {
        return active;
    }

    public Boolean isReadingVisible() {
        return readingVisible;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public Boolean getHasReport() {
        return hasReport;
    }

    public String getCity() {
        return city;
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

    public String getNotes() {
        return notes;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getContactName() {
        return contactName;
    }

    public Integer getMeterId() {
        return meterId;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setReadingVisible(Boolean readingVisible) {
        this.readingVisible = readingVisible;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setHasReport(Boolean hasReport) {
        this.hasReport = hasReport;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

}
