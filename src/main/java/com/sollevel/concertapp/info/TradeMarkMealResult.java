/*
 * Carries a list of TradeMarkMealData; getData returns the same list object passed to setData, or
 * null.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class TradeMarkMealResult extends BaseData {
    private List<TradeMarkMealData> data;

    public List<TradeMarkMealData> getData() {
        return data;
    }

    public void setData(List<TradeMarkMealData> data) {
        this.data = data;
    }
}
