/*
 * Collects phone, type, version, patent_no, is_fee and name as strings in one request object,
 * filled through setters and read back through getters. Nothing here checks the phone format, the
 * patent number or is_fee. Because is_fee is a string rather than a boolean, it can also hold
 * null, so any such checks must happen outside this class.
 */
package com.sollevel.concertapp.info;

public class KnowledgeZcsbRequest {
    private String phone;
    private String type;
    private String version;
    private String patent_no;
    private String is_fee;
    private String name;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPatent_no() {
        return patent_no;
    }

    public void setPatent_no(String patent_no) {
        this.patent_no = patent_no;
    }

    public String getIs_fee() {
        return is_fee;
    }

    public void setIs_fee(String is_fee) {
        this.is_fee = is_fee;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
