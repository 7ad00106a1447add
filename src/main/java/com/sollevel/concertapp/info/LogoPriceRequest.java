/*
 * Holds nine string fields, each with a getter and setter, and no checks, defaults or derived
 * values, so every field stays null until set.
 */
package com.sollevel.concertapp.info;

public class LogoPriceRequest {

    private String name;
    private String author;
    /**
     * is_init and is_reg are flags held as strings, so their accepted values are whatever text
     * callers compare against.
     */
    private String is_init;
    private String is_reg;
    private String type;
    private String logo;
    private String apply_member;
    private String designer;
    private String contact;

    /**
     * The accessors for type come first, out of field order; this order has no effect.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIs_init() {
        return is_init;
    }

    public void setIs_init(String is_init) {
        this.is_init = is_init;
    }

    public String getIs_reg() {
        return is_reg;
    }

    public void setIs_reg(String is_reg) {
        this.is_reg = is_reg;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getApply_member() {
        return apply_member;
    }

    public void setApply_member(String apply_member) {
        this.apply_member = apply_member;
    }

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
}
