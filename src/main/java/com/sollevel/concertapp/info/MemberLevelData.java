/*
 * Groups three per-level counts, kept as strings, with a MemberData list. The counts are set
 * separately and are not derived from the list, so they need not match its size.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class MemberLevelData {

    private String levelOneNum;
    private String levelTwoNum;
    private String levelThreeNum;
    /**
     * Stays null until set; no empty list is created by default.
     */
    private List<MemberData> list;

    public String getLevelOneNum() {
        return levelOneNum;
    }

    public void setLevelOneNum(String levelOneNum) {
        this.levelOneNum = levelOneNum;
    }

    public String getLevelTwoNum() {
        return levelTwoNum;
    }

    public void setLevelTwoNum(String levelTwoNum) {
        this.levelTwoNum = levelTwoNum;
    }

    public String getLevelThreeNum() {
        return levelThreeNum;
    }

    public void setLevelThreeNum(String levelThreeNum) {
        this.levelThreeNum = levelThreeNum;
    }

    public List<MemberData> getList() {
        return list;
    }

    public void setList(List<MemberData> list) {
        this.list = list;
    }


}
