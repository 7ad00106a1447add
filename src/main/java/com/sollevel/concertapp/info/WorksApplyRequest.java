/*
 * Collects six string fields of a works application, each stored unchanged and null until set.
 */
package com.sollevel.concertapp.info;

public class WorksApplyRequest {
    private String works_name;
    private String work_cate_id;
    private String author;
    private String contact;
    /**
     * picnum is a count held as text, so a caller must parse it and handle null or non-numeric
     * input.
     */
    private String picnum;
    /**
     * graden appears here and in SoftwareApplyRequest with the same accessor names, so both
     * objects can be filled the same way.
     */
    private String graden;

    public String getWorks_name() {
        return works_name;
    }

    public void setWorks_name(String works_name) {
        this.works_name = works_name;
    }

    public String getWork_cate_id() {
        return work_cate_id;
    }

    public void setWork_cate_id(String work_cate_id) {
        this.work_cate_id = work_cate_id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPicnum() {
        return picnum;
    }

    public void setPicnum(String picnum) {
        this.picnum = picnum;
    }

    public String getGraden() {
        return graden;
    }

    public void setGraden(String graden) {
        this.graden = graden;
    }
}
