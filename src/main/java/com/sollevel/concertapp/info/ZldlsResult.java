/*
 * Adds to BaseData one ZldlsRequest held as data, read and written directly.
 */
package com.sollevel.concertapp.info;

public class ZldlsResult extends BaseData{
    private ZldlsRequest data;

    public ZldlsRequest getData() {
        return data;
    }

    public void setData(ZldlsRequest data) {
        this.data = data;
    }
}
