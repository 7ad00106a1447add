/*
 * Carries one TradeData as its payload, while TradeResult carries a list of the same type.
 */
package com.sollevel.concertapp.info;

public class TradeDetailResult extends BaseData {
    private TradeData data;

    public TradeData getData() {
        return data;
    }

    public void setData(TradeData data) {
        this.data = data;
    }
}
