/*
 * A response whose data is one BankCardData, next to code and msg.
 */
package com.sollevel.concertapp.info;

public class BankCardResult extends BaseData {
    private BankCardData data;

    public BankCardData getData() {
        return data;
    }

    public void setData(BankCardData data) {
        this.data = data;
    }
}
