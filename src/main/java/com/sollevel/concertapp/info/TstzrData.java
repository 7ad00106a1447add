/*
 * Holds one entry of money, member_name and create_time, all strings stored as given.
 */
package com.sollevel.concertapp.info;

public class TstzrData {
    /**
     * money is text, so totals across entries need each value parsed and nulls handled.
     */
    private String money;
    private String member_name;
    private String create_time;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
