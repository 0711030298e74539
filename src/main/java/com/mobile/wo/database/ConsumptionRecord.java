/*
 * Holds one consumption_table row, filled by ConsumptionDaoImpl's reads and bound by its insert.
 * The Integer and String fields may be null, matching NULL columns.
 */
package com.mobile.wo.database;

public class ConsumptionRecord{
    public int consumptionId;
    public int ccid;
    public String billedTime;
    public Integer meterValue;
    public Integer billedConsumption;
    public String measurementTime;

    public Integer getBilledConsumption() {
        return billedConsumption;
    }
    public String getBilledTime() {
        return billedTime;
    }

    public Integer getMeterValue() {
        return meterValue;
    }
    public String getMeasurementTime() {
        return measurementTime;
    }

    public void setBilledConsumption(Integer billedConsumption) {
        this.billedConsumption = billedConsumption;
    }

    public void setBilledTime(String billedTime) {
        this.billedTime = billedTime;
    }

    /**
     * Takes an Integer but stores it into an int, so passing null throws NullPointerException;
     * setConsumptionId does the same.
     */
    public void setCcid(Integer ccid) {
        this.ccid = ccid;
    }

    public void setMeterValue(Integer meterValue) {
        this.meterValue = meterValue;
    }

    public void setConsumptionId(Integer consumptionId) {
        this.consumptionId = consumptionId;
    }

    public void setMeasurementTime(String measurementTime) {
        this.measurementTime = measurementTime;
    }
}
