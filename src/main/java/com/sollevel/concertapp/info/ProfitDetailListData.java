/*
 * One profit entry naming a member, a text level, a business type, an amount and a creation time,
 * all as strings.
 */
package com.sollevel.concertapp.info;

public class ProfitDetailListData {
    private String member_name;
    private String text_level;
    private String business_type;
    /**
     * Amount kept as text, so summing entries requires parsing each value and handling null.
     */
    private String money;
    /**
     * Creation time is a string, so ordering entries by it depends on its text format.
     */
    private String create_time;

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getText_level() {
        return text_level;
    }

    public void setText_level(String text_level) {
        this.text_level = text_level;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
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
}
