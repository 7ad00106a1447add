/*
 * Adds to BaseData one TstzrTotalData held as data, with direct get and set.
 */
package com.sollevel.concertapp.info;

public class TstzrResult extends BaseData{
    private TstzrTotalData data;

    public TstzrTotalData getData() {
        return data;
    }

    public void setData(TstzrTotalData data) {
        this.data = data;
    }
}
