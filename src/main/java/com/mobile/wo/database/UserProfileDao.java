/*
 * Insert, delete-all and lookup by user id for stored user profiles.
 */
package com.mobile.wo.database;

public interface UserProfileDao {

    void insert(UserProfile userProfile);

    void deleteAll();

    UserProfile findById(final int userId);

}
