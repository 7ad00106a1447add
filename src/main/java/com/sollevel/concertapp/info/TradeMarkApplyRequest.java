/*
 * Holds six text fields with a getter and setter each: two ids, cate_id and meal_id, plus name,
 * apply_name, contact and designer. Nothing is validated or required, so any field may be null.
 */
package com.sollevel.concertapp.info;

public class TradeMarkApplyRequest {
    /**
     * The ids are strings, so they are passed on as given, without numeric checks.
     */
    private String cate_id;
    private String name;
    private String apply_name;
    private String contact;
    private String designer;
    /**
     * meal_id has no link to cate_id here, so choosing a consistent pair is left to callers.
     */
    private String meal_id;

    public String getDesigner() {
        return designer;
    }

    public void setDesigner(String designer) {
        this.designer = designer;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMeal_id() {
        return meal_id;
    }

    public void setMeal_id(String meal_id) {
        this.meal_id = meal_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApply_name() {
        return apply_name;
    }

    public void setApply_name(String apply_name) {
        this.apply_name = apply_name;
    }
}
