/*
 * Carries one TradeMarkNationPriceData as its payload, on top of what BaseData holds.
 */
package com.sollevel.concertapp.info;

public class TradeMarkNationPriceResult extends BaseData {
    private TradeMarkNationPriceData data;

    public TradeMarkNationPriceData getData() {
        return data;
    }

    public void setData(TradeMarkNationPriceData data) {
        this.data = data;
    }
}
