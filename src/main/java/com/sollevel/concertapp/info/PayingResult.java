/*
 * Adds to BaseData one PayingData held as data, read and written directly.
 */
package com.sollevel.concertapp.info;

public class PayingResult extends BaseData{
    private PayingData data;

    public PayingData getData() {
        return data;
    }

    public void setData(PayingData data) {
        this.data = data;
    }
}
