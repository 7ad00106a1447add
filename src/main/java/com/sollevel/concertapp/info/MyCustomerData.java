/*
 * Holds one customer record as strings: identity fields such as id, name, type and ident_cert,
 * contact fields, region fields with their display names, three is_ flags and two image fields.
 * Each field has a plain getter and setter that store and return the value unchanged, with no
 * checks, defaults or copies, so any field not set is null. MyCustomerResult carries a list of
 * these records, and MyCustomerDetailResult carries one.
 */
package com.sollevel.concertapp.info;

public class MyCustomerData {
    private String id;
    private String name;
    private String type;
    private String ident_cert;
    private String work_name;
    private String address;
    private String code_cert;
    /**
     * E_code is the only field whose name starts with a capital letter, and its accessors
     * getE_code and setE_code follow that spelling, so a change to any of the three should be
     * carried to the other two.
     */
    private String E_code;
    private String email;
    private String phone;
    private String wechat;
    /**
     * province, city and area are separate from province_name, city_name and area_name; the class
     * does not keep the two sets in step, so setting one leaves the other unchanged.
     */
    private String province;
    private String city;
    private String area;
    /**
     * is_apply, is_invite and is_contact are strings rather than booleans, so an unset flag reads
     * as null, and the callers decide what each stored value means.
     */
    private String is_apply;
    private String is_invite;
    private String is_contact;
    /**
     * business_image and ident_image are plain strings, with no check on their content.
     */
    private String business_image;
    private String ident_image;
    private String province_name;
    private String city_name;
    private String area_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIdent_cert() {
        return ident_cert;
    }

    public void setIdent_cert(String ident_cert) {
        this.ident_cert = ident_cert;
    }

    public String getWork_name() {
        return work_name;
    }

    public void setWork_name(String work_name) {
        this.work_name = work_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCode_cert() {
        return code_cert;
    }

    public void setCode_cert(String code_cert) {
        this.code_cert = code_cert;
    }

    public String getE_code() {
        return E_code;
    }

    public void setE_code(String E_code) {
        this.E_code = E_code;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(String is_apply) {
        this.is_apply = is_apply;
    }

    public String getIs_invite() {
        return is_invite;
    }

    public void setIs_invite(String is_invite) {
        this.is_invite = is_invite;
    }

    public String getIs_contact() {
        return is_contact;
    }

    public void setIs_contact(String is_contact) {
        this.is_contact = is_contact;
    }

    public String getBusiness_image() {
        return business_image;
    }

    public void setBusiness_image(String business_image) {
        this.business_image = business_image;
    }

    public String getIdent_image() {
        return ident_image;
    }

    public void setIdent_image(String ident_image) {
        this.ident_image = ident_image;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }
}
