/*
 * Holds totalPeople and totalMoney as strings, beside a list of TstzrData entries.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class TstzrTotalData {
    /**
     * The totals are stored as given, not computed from list, so they can disagree with its size
     * or its sums.
     */
    private String totalPeople;
    private String totalMoney;
    private List<TstzrData> list;

    public String getTotalPeople() {
        return totalPeople;
    }

    public void setTotalPeople(String totalPeople) {
        this.totalPeople = totalPeople;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public List<TstzrData> getList() {
        return list;
    }

    public void setList(List<TstzrData> list) {
        this.list = list;
    }
}
