/*
 * Declares reading-activity operations: list all rows or one user's rows, insert a row, and delete
 * every row.
 */
package com.mobile.wo.database;

import java.util.List;

public interface ReadingActivityDao {

    List<ReadingActivity> getAll();

    List<ReadingActivity> getByUserId(int userId);

    void insert(ReadingActivity readingActivity);

    void deleteAll();

}
