/*
 * Holds the fields of one login as strings: mid, token, and the is_partner, is_agent, is_angle and
 * is_shareholder flags. The flags are not booleans, so an unset flag reads as null rather than
 * false, and tests on them should compare strings with care for null. mid and token pass through
 * the accessors unchanged.
 */
package com.sollevel.concertapp.info;

public class LoginData {
    private String mid;
    private String token;
    private String is_partner;
    private String is_agent;
    private String is_angle;
    private String is_shareholder;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getIs_shareholder() {
        return is_shareholder;
    }

    public void setIs_shareholder(String is_shareholder) {
        this.is_shareholder = is_shareholder;
    }
}
