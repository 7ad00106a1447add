/*
 * Holds thirteen text fields with a getter and setter each. Flags such as is_book, is_search and
 * is_nation, the count agent_num, price and setup_time are all strings, and nothing here parses,
 * checks or defaults them, so each stays null until set.
 */
package com.sollevel.concertapp.info;

/**
 * SbjgResult uses this type as its data payload.
 */
public class SbjgRequest {
    private String name;
    /**
     * The is_ fields are strings rather than booleans, so their meaning depends on the text
     * callers store and compare.
     */
    private String is_book;
    private String agent_num;
    private String setup_time;
    private String is_search;
    /**
     * price is text. Convert it before any arithmetic, since a null or non-numeric value is passed
     * through as is.
     */
    private String price;
    private String is_nation;
    private String service;
    private String other;
    private String address;
    private String contact;
    private String phone;
    /**
     * pro_url is stored as given, without any format check.
     */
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

    public String getIs_book() {
        return is_book;
    }

    public void setIs_book(String is_book) {
        this.is_book = is_book;
    }

    public String getAgent_num() {
        return agent_num;
    }

    public void setAgent_num(String agent_num) {
        this.agent_num = agent_num;
    }

    public String getSetup_time() {
        return setup_time;
    }

    public void setSetup_time(String setup_time) {
        this.setup_time = setup_time;
    }

    public String getIs_search() {
        return is_search;
    }

    public void setIs_search(String is_search) {
        this.is_search = is_search;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIs_nation() {
        return is_nation;
    }

    public void setIs_nation(String is_nation) {
        this.is_nation = is_nation;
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
}
