/*
 * Adds to BaseData a list of TstzrPartnerLevelData as data, kept as the same list reference.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class TstzrPartnerResult extends BaseData{
    private List<TstzrPartnerLevelData> data;

    public List<TstzrPartnerLevelData> getData() {
        return data;
    }

    public void setData(List<TstzrPartnerLevelData> data) {
        this.data = data;
    }
}
