/*
 * Profit detail data made of a totalMoney string plus a list of ProfitDetailListData rows.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class ProfitDetailData {
    /**
     * The total is stored as given; it is not computed from the list entries.
     */
    private String totalMoney;
    private List<ProfitDetailListData> list;

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public List<ProfitDetailListData> getList() {
        return list;
    }

    public void setList(List<ProfitDetailListData> list) {
        this.list = list;
    }
}
