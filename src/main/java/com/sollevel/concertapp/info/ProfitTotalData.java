/*
 * Groups three profit figures kept as text with a list of ProfitTotalListData rows. The figures
 * are not computed from the list here, so nothing keeps totalProfit in step with the rows.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class ProfitTotalData {
    private String totalDateProfit;
    private String shareProfit;
    private String totalProfit;
    /**
     * Stays null until setList is called. setList stores the caller's list itself, so later
     * changes to that list show through getList.
     */
    private List<ProfitTotalListData> list;

    public String getTotalDateProfit() {
        return totalDateProfit;
    }

    public void setTotalDateProfit(String totalDateProfit) {
        this.totalDateProfit = totalDateProfit;
    }

    public String getShareProfit() {
        return shareProfit;
    }

    public void setShareProfit(String shareProfit) {
        this.shareProfit = shareProfit;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public List<ProfitTotalListData> getList() {
        return list;
    }

    public void setList(List<ProfitTotalListData> list) {
        this.list = list;
    }
}
