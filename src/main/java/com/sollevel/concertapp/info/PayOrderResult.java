/*
 * Adds to BaseData one PayOrderData held as data, with direct get and set.
 */
package com.sollevel.concertapp.info;

public class PayOrderResult extends BaseData {
    private PayOrderData data;

    public PayOrderData getData() {
        return data;
    }

    public void setData(PayOrderData data) {
        this.data = data;
    }
}
