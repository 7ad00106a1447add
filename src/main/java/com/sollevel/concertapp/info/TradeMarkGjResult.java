/*
 * Carries a single TradeMarkGjData payload, which is null until setData is called.
 */
package com.sollevel.concertapp.info;

public class TradeMarkGjResult extends BaseData {
    private TradeMarkGjData data;

    public TradeMarkGjData getData() {
        return data;
    }

    public void setData(TradeMarkGjData data) {
        this.data = data;
    }
}
