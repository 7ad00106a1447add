/*
 * Carries a detail_pic, a name and a sale value, all as strings. sale is text, not a number, so
 * any arithmetic on it needs parsing first, and parsing can fail on null or non-numeric input.
 */
package com.sollevel.concertapp.info;

public class InternationPatentData {
    private String detail_pic;
    private String name;
    private String sale;

    public String getDetail_pic() {
        return detail_pic;
    }

    public void setDetail_pic(String detail_pic) {
        this.detail_pic = detail_pic;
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
