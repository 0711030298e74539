/*
 * Holds one project row as thirteen public fields: an int id, five Strings, six Double coordinates
 * and a Boolean flag. ProjectDaoImpl reads and writes these fields directly, each mapped to its
 * own column of projects_table. A null in any String or wrapper field is stored as SQL NULL, and a
 * NULL column reads back as null. Every field has a setter.
 */
package com.mobile.wo.database;

public class Project {
    /**
     * Primitive, so a new Project has id 0, and ProjectDaoImpl always binds a number for it, never
     * NULL.
     */
    public int id;
    public String name;

    public String client;
    public String role;
    public String logoLink;

    public String logoPath;

    public Double bbCenterLat;
    public Double bbCenterLong;
    public Double bbLatNorth;
    public Double bbLatSouth;
    public Double bbLongEast;
    public Double bbLongWest;

    /**
     * Has three states: null, true and false. ProjectDaoImpl stores them as NULL, 1 and 0.
     */
    public Boolean bbDefined;

    public Boolean getBbDefined() {
        return bbDefined;
    }

    public Double getBbCenterLat() {
        return bbCenterLat;
    }

    public Double getBbCenterLong() {
        return bbCenterLong;
    }

    public Double getBbLatNorth() {
        return bbLatNorth;
    }

    public Double getBbLatSouth() {
        return bbLatSouth;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public Double getBbLongEast() {
        return bbLongEast;
    }

    public Double getBbLongWest() {
        return bbLongWest;
    }

    public String getName() {
        return name;
    }

    /**
     * Boxes the primitive id, so this never returns null.
     */
    public Integer getId() {
        return id;
    }

    public String getRole() {
        return role;
    }

    public void setBbDefined(Boolean bbDefined) {
        this.bbDefined = bbDefined;
    }

    public void setBbCenterLat(Double bbCenterLat) {
        this.bbCenterLat = bbCenterLat;
    }

    public void setBbCenterLong(Double bbCenterLong) {
        this.bbCenterLong = bbCenterLong;
    }

    public void setBbLatNorth(Double bbLatNorth) {
        this.bbLatNorth = bbLatNorth;
    }

    public void setBbLatSouth(Double bbLatSouth) {
        this.bbLatSouth = bbLatSouth;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public void setLogoLink(String logoLink) {
        this.logoLink = logoLink;
    }

    public void setBbLongEast(Double bbLongEast) {
        this.bbLongEast = bbLongEast;
    }

    public void setBbLongWest(Double bbLongWest) {
        this.bbLongWest = bbLongWest;
    }

    public void setClient(String client) {
        this.client = client;
    }

    /**
     * Unboxes into the primitive field, so passing null throws NullPointerException.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
