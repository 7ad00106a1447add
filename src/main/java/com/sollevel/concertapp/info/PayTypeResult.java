/*
 * Adds to BaseData a list of PayTypeData entries, stored and returned as the same list reference.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class PayTypeResult extends BaseData{
    private List<PayTypeData> data;

    public List<PayTypeData> getData() {
        return data;
    }

    public void setData(List<PayTypeData> data) {
        this.data = data;
    }
}
