package com.mobile.wo.database;

import java.util.List;

/**
 * getById takes a primitive int, while deleteById and both pending queries take nullable wrappers.
 */
public interface ReadingDao {
    List<RegionRecord> getAll();

    RegionRecord getById(int id);

    List<RegionRecord> getByPending(Boolean pending);

    List<RegionRecord> getByNoReadingAndPending(Boolean noReading, Boolean pending);

    void deleteById(Integer id);

    void deleteAll();

    void insert(RegionRecord regionRecord);

    void update(RegionRecord regionRecord);
}
