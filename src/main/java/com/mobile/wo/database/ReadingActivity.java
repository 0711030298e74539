/*
 * Holds one readingactivity_table row: a primitive int key plus a nullable userId, monthYear and
 * readingCount. ReadingActivityDaoImpl reads and writes these public fields directly.
 * setReadingActivityId unboxes its argument, so passing null throws NullPointerException.
 */
package com.mobile.wo.database;

public class ReadingActivity {
    public int readingActivityId;

    public Integer userId;

    public String monthYear;

    public Integer readingCount;

    public String getMonthYear() {
        return monthYear;
    }

    public Integer getReadingCount() {
        return readingCount;
    }

    public void setMonthYear(String monthYear) {
        this.monthYear = monthYear;
    }

    public void setReadingCount(Integer readingCount) {
        this.readingCount = readingCount;
    }

    public void setReadingActivityId(Integer readingActivityId) {
        this.readingActivityId = readingActivityId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
