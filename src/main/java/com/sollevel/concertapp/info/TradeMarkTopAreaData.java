/*
 * Holds one area entry: an id, a name and four price strings, plus a select flag that is its only
 * non-string field.
 */
package com.sollevel.concertapp.info;

public class TradeMarkTopAreaData {
    private String name;
    /**
     * price1 to price4 are declared out of order but are independent text fields, and each needs
     * parsing before arithmetic.
     */
    private String price2;
    private String price3;
    private String price4;
    private String price1;
    /**
     * select is a primitive boolean, so it starts false on every new instance and can never be
     * null.
     */
    private boolean select;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public String getPrice3() {
        return price3;
    }

    public void setPrice3(String price3) {
        this.price3 = price3;
    }

    public String getPrice4() {
        return price4;
    }

    public void setPrice4(String price4) {
        this.price4 = price4;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
