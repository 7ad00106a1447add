/*
 * Holds one step's name and its create_time, both strings; the time is stored as given, without
 * parsing.
 */
package com.sollevel.concertapp.info;

public class StepInfoData {
    private String name;
    private String create_time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
