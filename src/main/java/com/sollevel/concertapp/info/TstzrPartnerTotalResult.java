/*
 * Adds to BaseData one TstzrPartnerTotalData, which nests the level list one step deeper than
 * TstzrPartnerResult.
 */
package com.sollevel.concertapp.info;

public class TstzrPartnerTotalResult extends BaseData{
    private TstzrPartnerTotalData data;

    public TstzrPartnerTotalData getData() {
        return data;
    }

    public void setData(TstzrPartnerTotalData data) {
        this.data = data;
    }
}
