/*
 * Holds profile fields as strings: name, address, code, mobile, email and other contact fields,
 * avatar, identify and identify_img, and each region level from province to town in two forms, a
 * base field and a matching _name field. The accessors store and return values unchanged with no
 * checks, so any field not set stays null.
 */
package com.sollevel.concertapp.info;

public class MyInfoDetailData {
    private String name;
    private String address;
    private String code;
    private String mobile;
    private String email;
    private String qq;
    private String wechat;
    /**
     * province, city, area and town are separate from province_name, city_name, area_name and
     * town_name further down. Setting one form never changes the other, so code that updates a
     * region should set both forms if they are to agree.
     */
    private String province;
    private String city;
    private String area;
    private String town;
    private String avatar;
    /**
     * identify and identify_img are separate strings and nothing here ties one to the other;
     * MyInfoData carries identify but has no identify_img.
     */
    private String identify;
    private String identify_img;
    private String city_name;
    private String province_name;
    private String area_name;
    private String town_name;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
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

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getIdentify_img() {
        return identify_img;
    }

    public void setIdentify_img(String identify_img) {
        this.identify_img = identify_img;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getTown_name() {
        return town_name;
    }

    public void setTown_name(String town_name) {
        this.town_name = town_name;
    }
}
