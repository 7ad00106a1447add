/*
 * Holds a single money value as a nullable string with a getter and setter.
 */
package com.sollevel.concertapp.info;

public class PayYearPriceData {
    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
