/*
 * Gathers string fields such as name, code, sci_num, project_name, contact, phone, address,
 * pro_url and several is_ flags into one mutable request object. Each field has a plain getter and
 * setter with no validation, so values stay exactly as given, null and empty strings included.
 * Fields that are never set remain null.
 */
package com.sollevel.concertapp.info;

public class KyjgRequest {
    private String name;
    private String code;
    /**
     * sci_num is stored as a string, not a number; any numeric use needs parsing, and
     * Integer.parseInt throws NumberFormatException on null or non-digit text.
     */
    private String sci_num;
    /**
     * is_big, is_renzhen, is_cha and is_shi are strings, not booleans, so an unset flag is null
     * rather than false, and this class does not fix what their stored values mean.
     */
    private String is_big;
    private String project_name;
    private String is_renzhen;
    /**
     * setup_time is kept as a raw string with no date parsing, so its format is whatever the
     * caller supplies.
     */
    private String setup_time;
    private String service_content;
    private String is_cha;
    private String is_shi;
    private String service;
    private String other;
    private String address;
    private String contact;
    private String phone;
    /**
     * pro_url is stored as given, with no URL syntax check.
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

    public String getSci_num() {
        return sci_num;
    }

    public void setSci_num(String sci_num) {
        this.sci_num = sci_num;
    }

    public String getIs_big() {
        return is_big;
    }

    public void setIs_big(String is_big) {
        this.is_big = is_big;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getIs_renzhen() {
        return is_renzhen;
    }

    public void setIs_renzhen(String is_renzhen) {
        this.is_renzhen = is_renzhen;
    }

    public String getSetup_time() {
        return setup_time;
    }

    public void setSetup_time(String setup_time) {
        this.setup_time = setup_time;
    }

    public String getService_content() {
        return service_content;
    }

    public void setService_content(String service_content) {
        this.service_content = service_content;
    }

    public String getIs_cha() {
        return is_cha;
    }

    public void setIs_cha(String is_cha) {
        this.is_cha = is_cha;
    }

    public String getIs_shi() {
        return is_shi;
    }

    public void setIs_shi(String is_shi) {
        this.is_shi = is_shi;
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
