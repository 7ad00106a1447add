/*
 * Adds to BaseData a list of PayYearData entries, stored and returned as the same list reference.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class PayYearResult extends BaseData{
    private List<PayYearData> data;

    public List<PayYearData> getData() {
        return data;
    }

    public void setData(List<PayYearData> data) {
        this.data = data;
    }
}
