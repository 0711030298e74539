/*
 * Read and write operations on stored regions, which RegionDaoImpl runs against region_table.
 */
package com.mobile.wo.database;

import java.util.List;

public interface RegionDao {
    void update(Region region);

    Region findById(Integer id);

    String getNameById(Integer id);

    List<Region> getAll();

    void insert(Region region);

    void deleteAll();

    List<Region> findByProjectId(int fk_projectid);
}
