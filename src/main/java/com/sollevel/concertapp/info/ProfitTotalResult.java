/*
 * Adds to BaseData one ProfitTotalData, which holds the totals and their row list.
 */
package com.sollevel.concertapp.info;

public class ProfitTotalResult extends BaseData{
    private ProfitTotalData data;

    public ProfitTotalData getData() {
        return data;
    }

    public void setData(ProfitTotalData data) {
        this.data = data;
    }
}
