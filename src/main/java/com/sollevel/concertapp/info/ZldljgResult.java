/*
 * Adds to BaseData one ZldljgRequest held as data, read and written directly.
 */
package com.sollevel.concertapp.info;

public class ZldljgResult extends BaseData{
    private ZldljgRequest data;

    public ZldljgRequest getData() {
        return data;
    }

    public void setData(ZldljgRequest data) {
        this.data = data;
    }
}
