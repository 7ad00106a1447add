/*
 * Holds thirteen text fields describing one trade entry, each stored and returned unchanged
 * through its own getter and setter. The same type fills both the single payload of
 * TradeDetailResult and each element of TradeResult's list, so a change to a field here changes
 * both shapes.
 */
package com.sollevel.concertapp.info;

public class TradeData {
    private String apply_name;
    private String apply_no;
    /**
     * date1 and date2 are unparsed strings, and nothing here enforces a format or requires one to
     * come before the other.
     */
    private String date1;
    private String date2;
    private String info;
    private String name;
    private String type;
    private String cate_id;
    private String id;
    /**
     * cate_img and register_img hold image references as text, with no checks on their form.
     */
    private String cate_img;
    private String register_img;
    private String saw;
    /**
     * price is text, so arithmetic needs it parsed and must cope with null or non-numeric values.
     */
    private String price;

    public String getApply_name() {
        return apply_name;
    }

    public void setApply_name(String apply_name) {
        this.apply_name = apply_name;
    }

    public String getApply_no() {
        return apply_no;
    }

    public void setApply_no(String apply_no) {
        this.apply_no = apply_no;
    }

    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getDate2() {
        return date2;
    }

    public void setDate2(String date2) {
        this.date2 = date2;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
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

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCate_img() {
        return cate_img;
    }

    public void setCate_img(String cate_img) {
        this.cate_img = cate_img;
    }

    public String getRegister_img() {
        return register_img;
    }

    public void setRegister_img(String register_img) {
        this.register_img = register_img;
    }

    public String getSaw() {
        return saw;
    }

    public void setSaw(String saw) {
        this.saw = saw;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
