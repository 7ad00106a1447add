/*
 * Pairs a single PriceData object with the fields inherited from BaseData.
 */
package com.sollevel.concertapp.info;

public class PriceResult extends BaseData {
    private PriceData data;

    public PriceData getData() {
        return data;
    }

    public void setData(PriceData data) {
        this.data = data;
    }
}
