/*
 * Holds one user's profile (id, login name, full name, email, phone and a reading total) in public
 * fields with getters and setters.
 */
package com.mobile.wo.database;

//user profile table for room persistence library
public class UserProfile {
    /**
     * userId is an int with a setter but no getter; setUserId unboxes its Integer, so null throws
     * NullPointerException.
     */
    public int userId;

    public String userName;

    public String fullName;

    public String email;

    /**
     * Boxed, so a profile with no total yet returns null from getTotalReadings rather than 0.
     */
    public Integer totalReadings;

    public String phone;

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getTotalReadings() {
        return totalReadings;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setTotalReadings(Integer totalReadings) {
        this.totalReadings = totalReadings;
    }
}
