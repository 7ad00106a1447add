package com.sollevel.concertapp.info;

public class SoftwareApplyRequest {
    private String soft_name;
    private String version;
    private String num;
    private String is_self;
    private String old_register_num;
    private String complate_date;
    private String method;
    private String author;
    private String contact;
    private String is_help;
    private String is_fast;

    public String getSoft_name() {
        return soft_name;
    }

    public void setSoft_name(String soft_name) {
        this.soft_name = soft_name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIs_self() {
        return is_self;
    }

    public void setIs_self(String is_self) {
        this.is_self = is_self;
    }

    public String getOld_register_num() {
        return old_register_num;
    }

    public void setOld_register_num(String old_register_num) {
        this.old_register_num = old_register_num;
    }

    public String getComplate_date() {
        return complate_date;
    }

    public void setComplate_date(String complate_date) {
        this.complate_date = complate_date;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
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

    public String getIs_help() {
        return is_help;
    }

    public void setIs_help(String is_help) {
        this.is_help = is_help;
    }

    public String getIs_fast() {
        return is_fast;
    }

    public void setIs_fast(String is_fast) {
        this.is_fast = is_fast;
    }
}
