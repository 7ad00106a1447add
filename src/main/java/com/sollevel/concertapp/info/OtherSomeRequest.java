/*
 * Collects the ten text fields of a submission form. They cover identity (name, code, sex),
 * contact details (contact, phone, address), the service offered and its description, a free other
 * field and pro_url. Each field is a nullable String with a matching getter and setter and no
 * validation, so an instance can be sent with any subset filled.
 */
package com.sollevel.concertapp.info;

public class OtherSomeRequest {
    private String name;
    private String code;
    /**
     * service_content is stored apart from service, and setting one never changes the other.
     */
    private String service_content;
    private String sex;
    private String other;
    private String contact;
    private String service;
    private String address;
    private String phone;
    /**
     * Held as plain text; nothing here checks that it is a well-formed URL.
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

    public String getService_content() {
        return service_content;
    }

    public void setService_content(String service_content) {
        this.service_content = service_content;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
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

    public String getPro_url() {
        return pro_url;
    }

    public void setPro_url(String pro_url) {
        this.pro_url = pro_url;
    }
}
