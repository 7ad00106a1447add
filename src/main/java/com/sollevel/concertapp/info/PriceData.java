/*
 * Wraps one price value kept as a string.
 */
package com.sollevel.concertapp.info;

public class PriceData {
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
