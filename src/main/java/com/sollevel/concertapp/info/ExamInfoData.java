/*
 * Ten strings about one person's exam entry, name, sex, id_card, birth, major, school, broker_no,
 * work_name, en_time and exam_time, each behind a plain getter and setter with no checks.
 */
package com.sollevel.concertapp.info;

public class ExamInfoData {
    private String name;
    private String sex;
    private String id_card;
    /**
     * birth is kept as text and never parsed here, so its format is whatever the setter was given.
     */
    private String birth;
    private String major;
    private String school;
    /**
     * broker_no is a string, so leading zeros or letters in it survive unchanged.
     */
    private String broker_no;
    private String work_name;
    /**
     * en_time and exam_time are strings too, so comparing or sorting them by time needs parsing
     * outside this class.
     */
    private String en_time;
    private String exam_time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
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

    public String getBroker_no() {
        return broker_no;
    }

    public void setBroker_no(String broker_no) {
        this.broker_no = broker_no;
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

    public String getExam_time() {
        return exam_time;
    }

    public void setExam_time(String exam_time) {
        this.exam_time = exam_time;
    }
}
