/*
 * One county as a name and an id, both strings; AreaResult carries a list of these in its data
 * field.
 */
package com.sollevel.concertapp.info;

public class AreaData {
    private String county_name;
    private String county_id;

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public String getCounty_id() {
        return county_id;
    }

    public void setCounty_id(String county_id) {
        this.county_id = county_id;
    }
}
