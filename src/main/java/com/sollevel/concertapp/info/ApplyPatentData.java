/*
 * Holds fourteen string fields, each with its own getter and setter, and no checks, defaults or
 * derived values. Ids, flags and URLs are all plain text, so any field can hold any string or stay
 * null until set.
 */
package com.sollevel.concertapp.info;

public class ApplyPatentData {

    /**
     * The *_id fields hold ids as text, and nothing here checks that they refer to anything.
     */
    private String agent_id;
    private String apply_type;
    private String patent_type_id;
    /**
     * is_help is a flag stored as a String, not a boolean, so its meaning rests on the text
     * callers compare against.
     */
    private String is_help;
    private String putin_id;
    private String reduct_id;

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getApply_type() {
        return apply_type;
    }

    public void setApply_type(String apply_type) {
        this.apply_type = apply_type;
    }

    public String getPatent_type_id() {
        return patent_type_id;
    }

    public void setPatent_type_id(String patent_type_id) {
        this.patent_type_id = patent_type_id;
    }

    public String getIs_help() {
        return is_help;
    }

    public void setIs_help(String is_help) {
        this.is_help = is_help;
    }

    public String getPutin_id() {
        return putin_id;
    }

    public void setPutin_id(String putin_id) {
        this.putin_id = putin_id;
    }

    public String getReduct_id() {
        return reduct_id;
    }

    public void setReduct_id(String reduct_id) {
        this.reduct_id = reduct_id;
    }

    /**
     * These accessors come before their fields are declared further down. Java allows this because
     * fields are visible throughout the class.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMaterial_url() {
        return material_url;
    }

    public void setMaterial_url(String material_url) {
        this.material_url = material_url;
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

    public String getHelp_type() {
        return help_type;
    }

    public void setHelp_type(String help_type) {
        this.help_type = help_type;
    }

    public String getProve_url() {
        return prove_url;
    }

    public void setProve_url(String prove_url) {
        this.prove_url = prove_url;
    }

    /**
     * Their place after the accessors has no effect on behaviour.
     */
    private String name;
    private String material_url;
    private String apply_member;
    private String invent_member;
    private String contact;
    private String help_type;
    private String prove_url;
    private String tech_type;

    public String getTech_type() {
        return tech_type;
    }

    public void setTech_type(String tech_type) {
        this.tech_type = tech_type;
    }
}
