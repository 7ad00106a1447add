/*
 * Holds a name, level and time as strings. level and time have no typed form, so ordering or
 * comparing by them needs parsing first.
 */
package com.sollevel.concertapp.info;

public class MemberData {
    private String name;
    private String level;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
