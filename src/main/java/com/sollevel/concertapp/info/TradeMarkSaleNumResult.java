/*
 * Carries one TradeMarkSaleNumData payload beside what it inherits from BaseData.
 */
package com.sollevel.concertapp.info;

public class TradeMarkSaleNumResult extends BaseData {
    private TradeMarkSaleNumData data;

    public TradeMarkSaleNumData getData() {
        return data;
    }

    public void setData(TradeMarkSaleNumData data) {
        this.data = data;
    }
}
