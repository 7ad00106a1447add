/*
 * Extends BaseData and carries one ExamInfoData object in its data field.
 */
package com.sollevel.concertapp.info;

public class ExamInfoResult extends BaseData {

    private ExamInfoData data;

    public ExamInfoData getData() {
        return data;
    }

    public void setData(ExamInfoData data) {
        this.data = data;
    }


}
