/*
 * Wraps one OrderDetailData object together with the fields inherited from BaseData.
 */
package com.sollevel.concertapp.info;

public class OrderDetailResult extends BaseData {
    private OrderDetailData data;

    public OrderDetailData getData() {
        return data;
    }

    public void setData(OrderDetailData data) {
        this.data = data;
    }
}
