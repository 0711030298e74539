/*
 * Storage operations for Project2 reports, including lookups filtered by the hasImage and pending
 * flags.
 */
package com.mobile.wo.database;

import java.util.List;

public interface ReportDao {

    void insert(Project2 project);

    Project2 findById(int id);

    void deleteAll();

    void update(Project2 project);

    void deleteById(Integer id);

    List<Project2> findByHasImageAndPending(Boolean hasImage, Boolean pending);

    List<Project2> findByPending(Boolean pending);

    List<Project2> getAll();

}
