/*
 * Carries a list of TradeData, the same element type that TradeDetailResult holds singly.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class TradeResult extends BaseData {
    private List<TradeData> data;

    public List<TradeData> getData() {
        return data;
    }

    public void setData(List<TradeData> data) {
        this.data = data;
    }
}
