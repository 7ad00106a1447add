/*
 * Wraps a list of TstzrPartnerLevelData under listdata rather than data. The list is stored by
 * reference and stays null until set.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class TstzrPartnerTotalData {
    private List<TstzrPartnerLevelData> listdata;

    public List<TstzrPartnerLevelData> getListdata() {
        return listdata;
    }

    public void setListdata(List<TstzrPartnerLevelData> listdata) {
        this.listdata = listdata;
    }
}
