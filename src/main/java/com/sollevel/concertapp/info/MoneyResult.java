/*
 * Adds to BaseData a list of MoneyData entries, stored and returned as the same list reference.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class MoneyResult extends BaseData{
    private List<MoneyData> data;

    public List<MoneyData> getData() {
        return data;
    }

    public void setData(List<MoneyData> data) {
        this.data = data;
    }
}
