/*
 * Adds to BaseData one PayYearPriceData held as data, with direct get and set.
 */
package com.sollevel.concertapp.info;

public class PayYearPriceResult extends BaseData{
    private PayYearPriceData data;

    public PayYearPriceData getData() {
        return data;
    }

    public void setData(PayYearPriceData data) {
        this.data = data;
    }
}
