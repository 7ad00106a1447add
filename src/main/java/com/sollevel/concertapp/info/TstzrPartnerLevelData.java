/*
 * Holds one level: a name, a num and a type as strings, plus a list of TstzrPartnerMemberData
 * entries.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class TstzrPartnerLevelData {
    private String name;
    /**
     * num is stored as text and is not tied to the size of list; nothing here keeps the two in
     * step.
     */
    private String num;
    private String type;
    private List<TstzrPartnerMemberData> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<TstzrPartnerMemberData> getList() {
        return list;
    }

    public void setList(List<TstzrPartnerMemberData> list) {
        this.list = list;
    }
}
