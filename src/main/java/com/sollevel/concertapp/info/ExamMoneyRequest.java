/*
 * Ten strings of one request, name, id_card, major, school, position, work_name, en_time, avatar,
 * type and sex, each with a plain getter and setter and none validated.
 */
package com.sollevel.concertapp.info;

public class ExamMoneyRequest {
    private String name;
    private String id_card;
    private String major;
    private String school;
    private String position;
    private String work_name;
    /**
     * en_time stays unparsed text, as in ExamInfoData.
     */
    private String en_time;
    /**
     * avatar is text like every other field here; this class does not load or check what it names.
     */
    private String avatar;
    /**
     * type and sex are free strings; this class limits neither to a set of values.
     */
    private String type;
    private String sex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getWork_name() {
        return work_name;
    }

    public void setWork_name(String work_name) {
        this.work_name = work_name;
    }

    public String getEn_time() {
        return en_time;
    }

    public void setEn_time(String en_time) {
        this.en_time = en_time;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
