package com.mobile.wo.database;

import java.util.List;

/**
 * getById takes a primitive int, while deleteById and both flag queries take nullable wrappers.
 */
public interface ReadingDao {
    List<RegionRecord> getAll();

    RegionRecord getById(int id);

    List<RegionRecord> getByFlag(Boolean flag);

    List<RegionRecord> getByFlags(Boolean flag, Boolean flag2);

    void deleteById(Integer id);

    void deleteAll();

    void insert(RegionRecord regionRecord);

    void update(RegionRecord regionRecord);
}
