/*
 * Request body for an organisation submission with twelve string fields: name, code, sci_num,
 * service and service_content, setup_time, other, address, contact, phone, pro_url and type. It
 * has the same fields as OtherSomeRequest without sex and with sci_num, setup_time and type added.
 * Like that class it performs no validation, so any field may be null when sent.
 */
package com.sollevel.concertapp.info;

public class QtjgRequest {
    private String name;
    private String code;
    /**
     * Kept as a string even if numeric, so leading zeros or non-digits pass through unchanged.
     */
    private String sci_num;
    private String service_content;
    /**
     * Stored as raw text with no date parsing or format check.
     */
    private String setup_time;
    private String service;
    private String other;
    private String address;
    private String contact;
    private String phone;
    private String pro_url;
    /**
     * Free string, and no fixed set of values is enforced here.
     */
    private String type;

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

    public String getService_content() {
        return service_content;
    }

    public void setService_content(String service_content) {
        this.service_content = service_content;
    }

    public String getSetup_time() {
        return setup_time;
    }

    public void setSetup_time(String setup_time) {
        this.setup_time = setup_time;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
