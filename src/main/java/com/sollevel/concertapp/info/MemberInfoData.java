/*
 * Groups profile text fields (name, address, birth, honor, info, love, motto, position, school,
 * society and work), each a string with a plain getter and setter. None is validated or trimmed,
 * and any field that is not set reads as null, so display code should handle null for each field
 * separately.
 */
package com.sollevel.concertapp.info;

public class MemberInfoData {
    private String name;
    private String address;
    /**
     * birth is free text rather than a date type, so whoever fills it decides its format, and it
     * cannot be compared as a date without parsing.
     */
    private String birth;
    private String honor;
    private String info;
    private String love;
    private String motto;
    private String position;
    private String school;
    private String society;
    private String work;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getLove() {
        return love;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSociety() {
        return society;
    }

    public void setSociety(String society) {
        this.society = society;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }
}
