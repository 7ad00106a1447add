/*
 * Holds fourteen text fields with a getter and setter each. They cover personal details such as
 * name, sex, id_card and birth, three price fields, and pro_url. Nothing validates, parses or
 * formats them, so each stays null until set.
 */
package com.sollevel.concertapp.info;

/**
 * ZldlsResult carries this type as its data payload.
 */
public class ZldlsRequest {
    private String name;
    private String address;
    private String phone;
    private String sex;
    /**
     * id_card and birth are plain strings with no format or date check, so any text passes
     * through.
     */
    private String id_card;
    /**
     * case_num is text, so leading zeros survive, and comparing it as a number needs parsing.
     */
    private String case_num;
    private String birth;
    /**
     * invent_price, new_price and pct_price are independent text values. None is computed from
     * another, and they need parsing before any arithmetic.
     */
    private String invent_price;
    private String new_price;
    private String pct_price;
    private String service;
    private String create_want;
    private String strong;
    private String pro_url;

    public String getPro_url() {
        return pro_url;
    }

    public void setPro_url(String pro_url) {
        this.pro_url = pro_url;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getCase_num() {
        return case_num;
    }

    public void setCase_num(String case_num) {
        this.case_num = case_num;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getInvent_price() {
        return invent_price;
    }

    public void setInvent_price(String invent_price) {
        this.invent_price = invent_price;
    }

    public String getNew_price() {
        return new_price;
    }

    public void setNew_price(String new_price) {
        this.new_price = new_price;
    }

    public String getPct_price() {
        return pct_price;
    }

    public void setPct_price(String pct_price) {
        this.pct_price = pct_price;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getCreate_want() {
        return create_want;
    }

    public void setCreate_want(String create_want) {
        this.create_want = create_want;
    }

    public String getStrong() {
        return strong;
    }

    public void setStrong(String strong) {
        this.strong = strong;
    }
}
