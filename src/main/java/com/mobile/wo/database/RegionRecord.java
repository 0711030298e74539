/*
 * Plain holder that pairs a region name with one reading's details: customer, time taken, image,
 * accuracy, manual value, flags, location and reason. Every field is public, and each accessor
 * only reads or writes its field.
 */
package com.mobile.wo.database;

public class RegionRecord {

    /**
     * Primitive, so an unset id is 0 rather than null.
     */
    public int id;
    public String customerName;
    /**
     * Stored as text with no parsing, so its format is whatever the caller put in.
     */
    public String takenTimestamp;
    public String imagePath;
    public String regionName;
    public Integer accuracy;
    public Integer manualValue;
    public Boolean pending;
    public Boolean readingVisible;
    /**
     * A Boolean, so null means unset. Unboxing it straight into a condition throws
     * NullPointerException when it was never set.
     */
    public Boolean noReading;
    /**
     * Held as a String here, whereas Project2 keeps meterType as an Integer, so moving the value
     * between the two needs an explicit conversion.
     */
    public String meterType;
    public Double latitude;
    public Double longitude;
    public String reason;

    public RegionRecord() {

    }
    public Integer getAccuracy() { return accuracy; }

    public Integer getManualValue() { return manualValue; }

    public String getCustomerName() { return customerName; }

    public String getImagePath() { return imagePath; }

    public Double getLatitude() { return latitude; }

    public Double getLongitude() { return longitude; }

    public Integer getId() { return id; }

    public String getRegionName() { return regionName; }

    public String getReason() { return reason; }

    public Boolean getReadingVisible() { return readingVisible; }

    public Boolean getNoReading() { return noReading; }

    public String getTakenTimestamp() { return takenTimestamp; }

    public void setAccuracy(Integer accuracy) { this.accuracy = accuracy; }

    public void setManualValue(Integer manualValue) { this.manualValue = manualValue; }

    public void setCustomerName(String customerName) { this.customerName = customerName; }

    public void setImagePath(String imagePath) { this.imagePath = imagePath; }

    public void setLatitude(Double latitude) { this.latitude = latitude; }

    public void setLongitude(Double longitude) { this.longitude = longitude; }

    /**
     * The argument is unboxed into the int field, so setId(null) throws NullPointerException
     * instead of clearing the id.
     */
    public void setId(Integer id) { this.id = id; }

    public void setPending(Boolean pending) { this.pending = pending; }

    public void setReason(String reason) { this.reason = reason; }

    public void setReadingVisible(Boolean readingVisible) { this.readingVisible = readingVisible; }

    public void setNoReading(Boolean noReading) { this.noReading = noReading; }

    public void setRegionName(String regionName) { this.regionName = regionName; }

    public void setTakenTimestamp(String takenTimestamp) { this.takenTimestamp = takenTimestamp; }
}
