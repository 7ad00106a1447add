/*
 * Adds to BaseData one OtherSomeRequest held as data, read and written directly.
 */
package com.sollevel.concertapp.info;

public class OtherSomeResult extends BaseData{
    private OtherSomeRequest data;

    public OtherSomeRequest getData() {
        return data;
    }

    public void setData(OtherSomeRequest data) {
        this.data = data;
    }
}
