/*
 * Adds to BaseData one RunServerData held as data, with direct get and set.
 */
package com.sollevel.concertapp.info;

public class RunServerResult extends BaseData{
    private RunServerData data;

    public RunServerData getData() {
        return data;
    }

    public void setData(RunServerData data) {
        this.data = data;
    }
}
