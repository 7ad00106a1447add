/*
 * Carries a list of TradeMarkServerData, kept by reference and null until setData is called.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class TradeMarkServerResult extends BaseData {
    private List<TradeMarkServerData> data;

    public List<TradeMarkServerData> getData() {
        return data;
    }

    public void setData(List<TradeMarkServerData> data) {
        this.data = data;
    }
}
