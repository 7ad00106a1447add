/*
 * Extends BaseData and carries one CanExamData object in data via getData and setData.
 */
package com.sollevel.concertapp.info;

public class CanExamResult extends BaseData {

    private CanExamData data;

    public CanExamData getData() {
        return data;
    }

    public void setData(CanExamData data) {
        this.data = data;
    }


}
