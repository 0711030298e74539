/*
 * Declares consumption-record storage: insert, clear all rows, reset the id counter, and list
 * rows, all or by ccid.
 */
package com.mobile.wo.database;

import java.util.List;

public interface ConsumptionDao {

    void deleteAll();

    void resetTable();

    void insert(ConsumptionRecord consumption);

    List<ConsumptionRecord> getByCcid(int ccid);

    List<ConsumptionRecord> getAll();
}
