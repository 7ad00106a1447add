/*
 * Holds a top_pic, a name and a sale value, all strings stored as given.
 */
package com.sollevel.concertapp.info;

public class TradeMarkGjData {
    private String top_pic;
    private String name;
    /**
     * sale is text, so it must be parsed before any numeric use.
     */
    private String sale;

    public String getTop_pic() {
        return top_pic;
    }

    public void setTop_pic(String top_pic) {
        this.top_pic = top_pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }
}
