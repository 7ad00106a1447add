/*
 * One subtotal row with a type code, a display name for that type and a totalMoney string.
 */
package com.sollevel.concertapp.info;

public class ProfitTotalChildData {
    /**
     * type_name and type are independent fields, and setting one does not update the other.
     */
    private String type_name;
    private String totalMoney;
    private String type;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
