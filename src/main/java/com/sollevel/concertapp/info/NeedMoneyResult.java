/*
 * Wraps one NeedMoneyData as data and extends no class, so it carries no BaseData members.
 */
package com.sollevel.concertapp.info;

public class NeedMoneyResult {
    private NeedMoneyData data;

    public NeedMoneyData getData() {
        return data;
    }

    public void setData(NeedMoneyData data) {
        this.data = data;
    }
}
