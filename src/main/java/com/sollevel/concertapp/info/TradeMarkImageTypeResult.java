/*
 * Carries a list of TradeMarkImageTypeData; the list is stored by reference, so setData does not
 * copy it.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class TradeMarkImageTypeResult extends BaseData {
    private List<TradeMarkImageTypeData> data;

    public List<TradeMarkImageTypeData> getData() {
        return data;
    }

    public void setData(List<TradeMarkImageTypeData> data) {
        this.data = data;
    }
}
