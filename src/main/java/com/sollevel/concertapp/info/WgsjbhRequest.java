/*
 * Collects the text fields of one form (name, apply_member, designer, contact, tech_area, affect,
 * type and is_pat) plus seven image slots. Every value is a string stored unchanged by its setter,
 * and any field never set reads back as null. A caller fills the fields in any order and passes
 * the whole object on.
 */
package com.sollevel.concertapp.info;

public class WgsjbhRequest {
    private String name;
    private String apply_member;
    private String designer;
    private String contact;
    private String tech_area;
    private String affect;
    private String type;
    /**
     * is_pat is a string flag, so a check on it compares text, and an unset value is null rather
     * than false.
     */
    private String is_pat;
    /**
     * image1 to image7 are seven fixed slots rather than a list, so an eighth image would need a
     * new field with its own getter and setter.
     */
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    private String image6;
    private String image7;

    public String getName() {
        return name;
    }

    /**
     * Like every setter here, this does no trimming or validation, so empty strings are kept as
     * given.
     */
    public void setName(String name) {
        this.name = name;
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

    public String getTech_area() {
        return tech_area;
    }

    public void setTech_area(String tech_area) {
        this.tech_area = tech_area;
    }

    public String getAffect() {
        return affect;
    }

    public void setAffect(String affect) {
        this.affect = affect;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_pat() {
        return is_pat;
    }

    public void setIs_pat(String is_pat) {
        this.is_pat = is_pat;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getImage4() {
        return image4;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public String getImage5() {
        return image5;
    }

    public void setImage5(String image5) {
        this.image5 = image5;
    }

    public String getImage6() {
        return image6;
    }

    public void setImage6(String image6) {
        this.image6 = image6;
    }

    public String getImage7() {
        return image7;
    }

    public void setImage7(String image7) {
        this.image7 = image7;
    }
}
