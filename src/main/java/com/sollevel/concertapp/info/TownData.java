/*
 * Holds a town_id and town_name pair as strings, and both read back null until their setters run.
 */
package com.sollevel.concertapp.info;

public class TownData {
    private String town_id;
    private String town_name;

    public String getTown_id() {
        return town_id;
    }

    public void setTown_id(String town_id) {
        this.town_id = town_id;
    }

    public String getTown_name() {
        return town_name;
    }

    public void setTown_name(String town_name) {
        this.town_name = town_name;
    }
}
