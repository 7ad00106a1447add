/*
 * Carries a list of TradeTypeData, stored by reference and null until set.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class TradeTypeResult extends BaseData {
    private List<TradeTypeData> data;

    public List<TradeTypeData> getData() {
        return data;
    }

    public void setData(List<TradeTypeData> data) {
        this.data = data;
    }
}
