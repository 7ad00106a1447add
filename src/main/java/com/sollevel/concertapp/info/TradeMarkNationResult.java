/*
 * Carries a list of TradeMarkNationData, stored by reference as it was given to setData and null
 * until then.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class TradeMarkNationResult extends BaseData {
    private List<TradeMarkNationData> data;

    public List<TradeMarkNationData> getData() {
        return data;
    }

    public void setData(List<TradeMarkNationData> data) {
        this.data = data;
    }
}
