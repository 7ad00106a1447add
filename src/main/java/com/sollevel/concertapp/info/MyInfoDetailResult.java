/*
 * Response wrapper that adds one MyInfoDetailData payload to the fields inherited from BaseData.
 */
package com.sollevel.concertapp.info;

public class MyInfoDetailResult extends BaseData {
    private MyInfoDetailData data;

    public MyInfoDetailData getData() {
        return data;
    }

    public void setData(MyInfoDetailData data) {
        this.data = data;
    }
}
