/*
 * Holds a num count and a top_img value, both text and null until set, with no parsing or checks.
 */
package com.sollevel.concertapp.info;

public class TradeMarkSaleNumData {
    private String num;
    private String top_img;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTop_img() {
        return top_img;
    }

    public void setTop_img(String top_img) {
        this.top_img = top_img;
    }
}
