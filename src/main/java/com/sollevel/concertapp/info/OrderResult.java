/*
 * Holds a list of OrderData rows on top of the inherited BaseData fields.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class OrderResult extends BaseData {
    private List<OrderData> data;

    public List<OrderData> getData() {
        return data;
    }

    public void setData(List<OrderData> data) {
        this.data = data;
    }
}
