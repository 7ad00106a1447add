/*
 * Carries the five values of one request, name, id_card, reco_name, money and is_recommend, each
 * read and written through a plain getter and setter.
 */
package com.sollevel.concertapp.info;

public class AngelRequest {
    private String name;
    private String id_card;
    private String reco_name;
    /**
     * money is the only int field, so an unset request holds 0 here, while the string fields start
     * as null.
     */
    private int money;
    private String is_recommend;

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

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }
}
