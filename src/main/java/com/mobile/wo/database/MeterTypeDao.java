/*
 * Declares the only meter-type operation here: deleting every stored row.
 */
package com.mobile.wo.database;

public interface MeterTypeDao {

    void deleteAll();
}
