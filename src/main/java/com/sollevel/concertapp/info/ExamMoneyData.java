/*
 * Holds four money amounts as strings, each with a getter and setter. totalMoney is stored as
 * given and not computed from the other three, so whoever sets it keeps it consistent.
 */
package com.sollevel.concertapp.info;

public class ExamMoneyData {

    /**
     * Amounts are text, so callers parse them before doing any arithmetic.
     */
    private String create_exam_money;
    private String manager_exam_money;
    private String material_money;
    private String totalMoney;

    public String getCreate_exam_money() {
        return create_exam_money;
    }

    public void setCreate_exam_money(String create_exam_money) {
        this.create_exam_money = create_exam_money;
    }

    public String getManager_exam_money() {
        return manager_exam_money;
    }

    public void setManager_exam_money(String manager_exam_money) {
        this.manager_exam_money = manager_exam_money;
    }

    public String getMaterial_money() {
        return material_money;
    }

    public void setMaterial_money(String material_money) {
        this.material_money = material_money;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

}
