/*
 * Holds one record's order_no, money, create_time and check_status as strings. money is text, not
 * a numeric type, so totals need parsing; parsing with BigDecimal keeps decimal amounts exact
 * where double may round. check_status is likewise an unchecked string.
 */
package com.sollevel.concertapp.info;

public class MoneyData {
    private String order_no;
    private String money;
    private String create_time;
    private String check_status;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }
}
