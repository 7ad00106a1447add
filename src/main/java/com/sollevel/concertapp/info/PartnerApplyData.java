/*
 * Partner application record that stores status, applicant name, id card number and referrer name
 * as strings, together with two integer code fields.
 */
package com.sollevel.concertapp.info;

/**
 * money (1 to 4) and is_recommend (1 or 2) are numeric codes; callers compare them with ints.
 */
public class PartnerApplyData {
    private String status;
    private String name;
    private String id_card;
    private String reco_name;
    /**
     * A fresh instance reports 0 here until setMoney is called, which lies outside the documented
     * range of 1 to 4.
     */
    private int money;
    /**
     * Likewise defaults to 0 rather than 1 or 2 when the field is never set.
     */
    private int is_recommend;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getReco_name() {
        return reco_name;
    }

    public void setReco_name(String reco_name) {
        this.reco_name = reco_name;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }
}
