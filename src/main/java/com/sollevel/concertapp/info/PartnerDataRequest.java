/*
 * Holds twelve text fields with one getter and setter each, and nothing validates, parses or
 * converts them. Each value stays null until its setter runs, and number-like fields such as
 * share_num remain text.
 */
package com.sollevel.concertapp.info;

/**
 * PartnerResult reuses this type as its data payload, so the same fields appear in both places.
 */
public class PartnerDataRequest {
    private String photo;
    private String apply_level;
    /**
     * is_recommend is a String rather than a boolean, so callers compare its text, and no set of
     * allowed values is enforced here.
     */
    private String is_recommend;
    /**
     * recommend_name and recommend_phone are independent of is_recommend, and nothing clears them
     * when is_recommend changes.
     */
    private String recommend_name;
    private String recommend_phone;
    private String info;
    private String work;
    /**
     * The three become_*_num counts and share_num are kept as text. Parse them before any
     * arithmetic, and expect null when a count was never set.
     */
    private String become_broker_num;
    private String become_agent_num;
    private String become_panter_num;
    private String share_num;
    private String pos;

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    /**
     * Reads become_panter_num, spelled panter as in the field, so the accessor names must keep
     * that spelling.
     */
    public String getBecome_panter_num() {
        return become_panter_num;
    }

    public void setBecome_panter_num(String become_panter_num) {
        this.become_panter_num = become_panter_num;
    }

    public String getBecome_agent_num() {
        return become_agent_num;
    }

    public void setBecome_agent_num(String become_agent_num) {
        this.become_agent_num = become_agent_num;
    }

    public String getBecome_broker_num() {
        return become_broker_num;
    }

    public void setBecome_broker_num(String become_broker_num) {
        this.become_broker_num = become_broker_num;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getApply_level() {
        return apply_level;
    }

    public void setApply_level(String apply_level) {
        this.apply_level = apply_level;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getRecommend_name() {
        return recommend_name;
    }

    public void setRecommend_name(String recommend_name) {
        this.recommend_name = recommend_name;
    }

    public String getRecommend_phone() {
        return recommend_phone;
    }

    public void setRecommend_phone(String recommend_phone) {
        this.recommend_phone = recommend_phone;
    }
}
