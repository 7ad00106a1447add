/*
 * Adds to BaseData one SbjgRequest held as data, read and written directly.
 */
package com.sollevel.concertapp.info;

public class SbjgResult extends BaseData{
    private SbjgRequest data;

    public SbjgRequest getData() {
        return data;
    }

    public void setData(SbjgRequest data) {
        this.data = data;
    }
}
