/*
 * Named group of ProfitTotalChildData rows, giving a two-level structure of group name and then
 * child subtotals.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class ProfitTotalListData {
    /**
     * Null until setChild runs; the given list is stored, not copied.
     */
    private List<ProfitTotalChildData> child;
    private String name;

    public List<ProfitTotalChildData> getChild() {
        return child;
    }

    public void setChild(List<ProfitTotalChildData> child) {
        this.child = child;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
