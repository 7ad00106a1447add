/*
 * Adds to BaseData one ProfitDetailData held as data, with direct get and set.
 */
package com.sollevel.concertapp.info;

public class ProfitDetailResult extends BaseData{
    private ProfitDetailData data;

    public ProfitDetailData getData() {
        return data;
    }

    public void setData(ProfitDetailData data) {
        this.data = data;
    }
}
