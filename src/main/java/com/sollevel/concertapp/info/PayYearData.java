/*
 * One yearly payment option with an id, a year, an amount, an is_pay flag, an off_date, a display
 * text and a select flag.
 */
package com.sollevel.concertapp.info;

public class PayYearData {
    /**
     * is_pay is a String flag while select is a boolean, so the two are read differently: compare
     * is_pay as text and test select directly.
     */
    private String is_pay;
    private String year;
    private String money;
    /**
     * Defaults to false, so no entry is selected until setSelect(true) is called.
     */
    private boolean select;
    private String id;
    private String off_date;
    private String pay_text;

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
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

    public String getOff_date() {
        return off_date;
    }

    public void setOff_date(String off_date) {
        this.off_date = off_date;
    }

    public String getPay_text() {
        return pay_text;
    }

    public void setPay_text(String pay_text) {
        this.pay_text = pay_text;
    }
}
