/*
 * Carries a list of TradeMarkTopAreaData; the list is held by reference, so setting select on an
 * element changes that entry in place.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class TradeMarkTopAreaResult extends BaseData {
    private List<TradeMarkTopAreaData> data;

    public List<TradeMarkTopAreaData> getData() {
        return data;
    }

    public void setData(List<TradeMarkTopAreaData> data) {
        this.data = data;
    }
}
