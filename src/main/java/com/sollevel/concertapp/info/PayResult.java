/*
 * Adds to BaseData one PayData held as data, read and written directly.
 */
package com.sollevel.concertapp.info;

public class PayResult extends BaseData{
    private PayData data;

    public PayData getData() {
        return data;
    }

    public void setData(PayData data) {
        this.data = data;
    }
}
