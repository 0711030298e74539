/*
 * Declares project storage: insert, update, list all, fetch a project or only its name by id, and
 * delete all.
 */
package com.mobile.wo.database;

import java.util.List;

public interface ProjectDao {

    void insert(Project project);

    void update(Project project);

    List<Project> getAll();

    Project getById(Integer projectId);

    String getNameById(Integer projectId);

    void deleteAll();
}
