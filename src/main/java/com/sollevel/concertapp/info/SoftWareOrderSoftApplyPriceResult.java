/*
 * Carries one SoftWareOrderSoftApplyPriceData as its data payload on top of BaseData, and the
 * getter returns null until it is set.
 */
package com.sollevel.concertapp.info;

public class SoftWareOrderSoftApplyPriceResult extends BaseData {
    private SoftWareOrderSoftApplyPriceData data;

    public SoftWareOrderSoftApplyPriceData getData() {
        return data;
    }

    public void setData(SoftWareOrderSoftApplyPriceData data) {
        this.data = data;
    }
}
