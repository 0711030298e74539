/*
 * Holds one meter type row; mtProjectId is boxed, so it may be null.
 */
package com.mobile.wo.database;

public class MeterType {

    public int id;

    public String name;

    public String outputUnits;

    public String description;

    public String algoBase;

    public String algoUnits;

    public Integer mtProjectId;
}
