/*
 * Pairs what BaseData holds with one SoftWareGuideDetailData payload, which stays null until
 * setData is called.
 */
package com.sollevel.concertapp.info;

public class SoftWareGuideDetailResult extends BaseData {
    private SoftWareGuideDetailData data;

    public SoftWareGuideDetailData getData() {
        return data;
    }

    public void setData(SoftWareGuideDetailData data) {
        this.data = data;
    }
}
