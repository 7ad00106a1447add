/*
 * Adds to BaseData one QtjgRequest held as data, read and written directly.
 */
package com.sollevel.concertapp.info;

public class QtjgResult extends BaseData{
    private QtjgRequest data;

    public QtjgRequest getData() {
        return data;
    }

    public void setData(QtjgRequest data) {
        this.data = data;
    }
}
