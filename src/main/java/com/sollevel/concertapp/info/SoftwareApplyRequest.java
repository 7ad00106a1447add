/*
 * Collects the twenty text fields of a software application form as plain strings, each set
 * through its own setter and read back unchanged. Nothing is validated or converted here: flags,
 * counts and dates stay text, and any field never set reads back as null. A caller fills the
 * fields it needs in any order before handing the object on.
 */
package com.sollevel.concertapp.info;

public class SoftwareApplyRequest {
    private String soft_name;
    private String version;
    /**
     * num is text, not a number, so a caller that needs arithmetic must parse it and handle a null
     * or non-numeric value.
     */
    private String num;
    /**
     * is_self, is_help, is_fast and is_publish are string flags, so a test on them compares text,
     * and a missing one is null, not false.
     */
    private String is_self;
    private String old_register_num;
    /**
     * complate_date, publish_time and create_date hold dates as unparsed text with no enforced
     * format, so comparing two of them compares text, not times.
     */
    private String complate_date;
    private String method;
    private String author;
    private String contact;
    private String is_help;
    private String is_fast;
    private String sub_name;
    /**
     * rjfldm and gmjjhydm are free strings, and nothing in this class checks their values.
     */
    private String rjfldm;
    private String gmjjhydm;
    private String is_publish;
    private String publish_time;
    private String publish_address;
    private String intro;
    private String create_date;
    private String graden;

    public String getSoft_name() {
        return soft_name;
    }

    /**
     * Like every setter here, this stores the argument as given, so null or empty strings pass
     * through unchanged.
     */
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

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getRjfldm() {
        return rjfldm;
    }

    public void setRjfldm(String rjfldm) {
        this.rjfldm = rjfldm;
    }

    public String getGmjjhydm() {
        return gmjjhydm;
    }

    public void setGmjjhydm(String gmjjhydm) {
        this.gmjjhydm = gmjjhydm;
    }

    public String getIs_publish() {
        return is_publish;
    }

    public void setIs_publish(String is_publish) {
        this.is_publish = is_publish;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getPublish_address() {
        return publish_address;
    }

    public void setPublish_address(String publish_address) {
        this.publish_address = publish_address;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getGraden() {
        return graden;
    }

    public void setGraden(String graden) {
        this.graden = graden;
    }
}
