/*
 * Holds six text fields with a getter and setter each, including apply_member, invent_member,
 * is_comp and upload_url. None is validated or converted, so each stays null until set.
 */
package com.sollevel.concertapp.info;

public class ZyjsbhData {
    private String name;
    private String apply_member;
    private String invent_member;
    private String contact;
    /**
     * is_comp is a string, not a boolean, so its meaning rests on the text callers store.
     */
    private String is_comp;
    /**
     * upload_url is stored as given, with no format check.
     */
    private String upload_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApply_member() {
        return apply_member;
    }

    public void setApply_member(String apply_member) {
        this.apply_member = apply_member;
    }

    public String getInvent_member() {
        return invent_member;
    }

    public void setInvent_member(String invent_member) {
        this.invent_member = invent_member;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getIs_comp() {
        return is_comp;
    }

    public void setIs_comp(String is_comp) {
        this.is_comp = is_comp;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }
}
