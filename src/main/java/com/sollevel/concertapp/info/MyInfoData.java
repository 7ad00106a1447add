/*
 * Holds profile values as strings: avatar, nick, mobile and money, a _name and _image pair each
 * for apply, broker, agent and partner, region names down to town level, and a group of is_ flags.
 * Each field has a plain getter and setter that store and return the value unchanged. Nothing is
 * validated, defaulted or derived, so an unset field is null.
 */
package com.sollevel.concertapp.info;

public class MyInfoData {
    private String avatar;
    private String nick;
    private String recommend_name;
    private String agent_name;
    private String identify;
    private String apply_name;
    private String broker_name;
    /**
     * money is a string, so amounts must be parsed before arithmetic or numeric comparison.
     * Parsing null or non-numeric text throws, and comparing the raw strings orders them by
     * characters, which puts "10" before "9".
     */
    private String money;
    private String partner_name;
    private String mobile;
    private String apply_image;
    private String broker_image;
    private String agent_image;
    private String partner_image;
    /**
     * Only display names are held for the regions, province_name through town_name. Unlike
     * MyInfoDetailData, this class has no separate province, city, area or town fields, so it
     * cannot supply those values on its own.
     */
    private String province_name;
    private String city_name;
    private String area_name;
    private String town_name;
    /**
     * These flags overlap with LoginData's is_partner, is_agent, is_angle and is_shareholder, and
     * add is_apply and is_broker. All are strings, so a missing flag reads as null rather than
     * false, and nothing here keeps the two classes in step.
     */
    private String is_apply;
    private String is_partner;
    private String is_agent;
    private String is_angle;
    private String is_broker;
    private String is_shareholder;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getRecommend_name() {
        return recommend_name;
    }

    public void setRecommend_name(String recommend_name) {
        this.recommend_name = recommend_name;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getApply_name() {
        return apply_name;
    }

    public void setApply_name(String apply_name) {
        this.apply_name = apply_name;
    }

    public String getBroker_name() {
        return broker_name;
    }

    public void setBroker_name(String broker_name) {
        this.broker_name = broker_name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPartner_name() {
        return partner_name;
    }

    public void setPartner_name(String partner_name) {
        this.partner_name = partner_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getApply_image() {
        return apply_image;
    }

    public void setApply_image(String apply_image) {
        this.apply_image = apply_image;
    }

    public String getBroker_image() {
        return broker_image;
    }

    public void setBroker_image(String broker_image) {
        this.broker_image = broker_image;
    }

    public String getAgent_image() {
        return agent_image;
    }

    public void setAgent_image(String agent_image) {
        this.agent_image = agent_image;
    }

    public String getPartner_image() {
        return partner_image;
    }

    public void setPartner_image(String partner_image) {
        this.partner_image = partner_image;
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

    public String getTown_name() {
        return town_name;
    }

    public void setTown_name(String town_name) {
        this.town_name = town_name;
    }

    public String getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(String is_apply) {
        this.is_apply = is_apply;
    }

    public String getIs_partner() {
        return is_partner;
    }

    public void setIs_partner(String is_partner) {
        this.is_partner = is_partner;
    }

    public String getIs_agent() {
        return is_agent;
    }

    public void setIs_agent(String is_agent) {
        this.is_agent = is_agent;
    }

    public String getIs_angle() {
        return is_angle;
    }

    public void setIs_angle(String is_angle) {
        this.is_angle = is_angle;
    }

    public String getIs_broker() {
        return is_broker;
    }

    public void setIs_broker(String is_broker) {
        this.is_broker = is_broker;
    }

    public String getIs_shareholder() {
        return is_shareholder;
    }

    public void setIs_shareholder(String is_shareholder) {
        this.is_shareholder = is_shareholder;
    }
}
