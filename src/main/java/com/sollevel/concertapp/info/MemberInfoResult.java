/*
 * Extends BaseData and carries one MemberInfoData object in its data field.
 */
package com.sollevel.concertapp.info;

public class MemberInfoResult extends BaseData {

    private MemberInfoData data;

    public MemberInfoData getData() {
        return data;
    }

    public void setData(MemberInfoData data) {
        this.data = data;
    }
}
