/*
 * Request body for a publishing submission: a parent and child category id, a name, a type, the
 * publisher name, a contact and two flag fields. All eight values are Strings with plain
 * accessors, so flags and ids travel as text and the class performs no checks.
 */
package com.sollevel.concertapp.info;

public class PapersPublishRequest {
    private String cate_father_id;
    /**
     * cate_child_id and cate_father_id are set independently; the class does not check that the
     * child belongs to the parent.
     */
    private String cate_child_id;
    private String name;
    private String type;
    private String publish_name;
    private String contact;
    /**
     * is_run and is_fan are flags stored as text, not booleans, so they must be compared by string
     * value.
     */
    private String is_run;
    private String is_fan;

    public String getCate_father_id() {
        return cate_father_id;
    }

    public void setCate_father_id(String cate_father_id) {
        this.cate_father_id = cate_father_id;
    }

    public String getCate_child_id() {
        return cate_child_id;
    }

    public void setCate_child_id(String cate_child_id) {
        this.cate_child_id = cate_child_id;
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

    public String getPublish_name() {
        return publish_name;
    }

    public void setPublish_name(String publish_name) {
        this.publish_name = publish_name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getIs_run() {
        return is_run;
    }

    public void setIs_run(String is_run) {
        this.is_run = is_run;
    }

    public String getIs_fan() {
        return is_fan;
    }

    public void setIs_fan(String is_fan) {
        this.is_fan = is_fan;
    }
}
