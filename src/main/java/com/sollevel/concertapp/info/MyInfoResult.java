/*
 * Pairs the inherited BaseData fields with a single MyInfoData payload object.
 */
package com.sollevel.concertapp.info;

public class MyInfoResult extends BaseData {
    private MyInfoData data;

    public MyInfoData getData() {
        return data;
    }

    public void setData(MyInfoData data) {
        this.data = data;
    }
}
