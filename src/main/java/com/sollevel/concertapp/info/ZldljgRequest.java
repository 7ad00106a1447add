/*
 * Collects eighteen text fields of one form, covering identity, prices, service details and
 * contact data, each with its own getter and setter. Values are stored exactly as given, with no
 * parsing or checks, and an unset field reads back as null. A caller fills what it needs in any
 * order before passing the object on.
 */
package com.sollevel.concertapp.info;

public class ZldljgRequest {
    private String name;
    private String code;
    /**
     * agent_num is text, not a number.
     */
    private String agent_num;
    /**
     * is_nation and is_law are string flags, so checks on them compare text, and a missing one is
     * null, not false.
     */
    private String is_nation;
    /**
     * invent_price, new_price, appear_price and pct_price are held as text, so any arithmetic
     * needs parsing and must handle null or non-numeric values.
     */
    private String invent_price;
    private String is_law;
    /**
     * setup_time is unparsed text with no enforced format.
     */
    private String setup_time;
    private String new_price;
    private String appear_price;
    private String pct_price;
    private String law_content;
    private String strong;
    private String service;
    private String other;
    private String address;
    private String contact;
    /**
     * phone is free text, and no format or length is checked here.
     */
    private String phone;
    /**
     * pro_url is stored as a string, with no check that it forms a valid URL.
     */
    private String pro_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAgent_num() {
        return agent_num;
    }

    public void setAgent_num(String agent_num) {
        this.agent_num = agent_num;
    }

    public String getIs_nation() {
        return is_nation;
    }

    public void setIs_nation(String is_nation) {
        this.is_nation = is_nation;
    }

    public String getInvent_price() {
        return invent_price;
    }

    public void setInvent_price(String invent_price) {
        this.invent_price = invent_price;
    }

    public String getIs_law() {
        return is_law;
    }

    public void setIs_law(String is_law) {
        this.is_law = is_law;
    }

    public String getSetup_time() {
        return setup_time;
    }

    public void setSetup_time(String setup_time) {
        this.setup_time = setup_time;
    }

    public String getNew_price() {
        return new_price;
    }

    public void setNew_price(String new_price) {
        this.new_price = new_price;
    }

    public String getAppear_price() {
        return appear_price;
    }

    public void setAppear_price(String appear_price) {
        this.appear_price = appear_price;
    }

    public String getPct_price() {
        return pct_price;
    }

    public void setPct_price(String pct_price) {
        this.pct_price = pct_price;
    }

    public String getLaw_content() {
        return law_content;
    }

    public void setLaw_content(String law_content) {
        this.law_content = law_content;
    }

    public String getStrong() {
        return strong;
    }

    public void setStrong(String strong) {
        this.strong = strong;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPro_url() {
        return pro_url;
    }

    public void setPro_url(String pro_url) {
        this.pro_url = pro_url;
    }
}
