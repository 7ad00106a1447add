/*
 * Extends BaseData and carries one MemberLevelData object, counts plus list, in data.
 */
package com.sollevel.concertapp.info;

public class MemberResult extends BaseData {

    private MemberLevelData data;

    public MemberLevelData getData() {
        return data;
    }

    public void setData(MemberLevelData data) {
        this.data = data;
    }
}
