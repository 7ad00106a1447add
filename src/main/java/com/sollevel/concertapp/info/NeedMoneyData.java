/*
 * Holds a single text value, payed, which stays null until setPayed is called.
 */
package com.sollevel.concertapp.info;

public class NeedMoneyData {
    private String payed;

    public String getPayed() {
        return payed;
    }

    public void setPayed(String payed) {
        this.payed = payed;
    }
}
