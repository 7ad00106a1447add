/*
 * Holds one totalPrice as text, which stays null until set and is never parsed here.
 */
package com.sollevel.concertapp.info;

public class SoftWareOrderSoftApplyPriceData {
    private String totalPrice;

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
