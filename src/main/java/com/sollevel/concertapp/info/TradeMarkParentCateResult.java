/*
 * Carries a list of TradeMarkParentCateData; setData keeps the caller's list, so edits to it show
 * through getData.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class TradeMarkParentCateResult extends BaseData {
    private List<TradeMarkParentCateData> data;

    public List<TradeMarkParentCateData> getData() {
        return data;
    }

    public void setData(List<TradeMarkParentCateData> data) {
        this.data = data;
    }
}
