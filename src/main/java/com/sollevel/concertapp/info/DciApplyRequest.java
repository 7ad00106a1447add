/*
 * The five string values of one request, works_name, author, cate, graden and contact, each with a
 * plain getter and setter and no checks. Nothing is required, so any field left unset stays null.
 */
package com.sollevel.concertapp.info;

public class DciApplyRequest {
    private String works_name;
    private String author;
    private String cate;
    private String graden;
    private String contact;

    public String getWorks_name() {
        return works_name;
    }

    public void setWorks_name(String works_name) {
        this.works_name = works_name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getGraden() {
        return graden;
    }

    public void setGraden(String graden) {
        this.graden = graden;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
