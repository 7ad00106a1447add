/*
 * Extends BaseData and carries one ExamMoneyRequestData object, read and set through getData and
 * setData.
 */
package com.sollevel.concertapp.info;

public class ExamMoneyRequestResult extends BaseData {

    private ExamMoneyRequestData data;

    public ExamMoneyRequestData getData() {
        return data;
    }

    public void setData(ExamMoneyRequestData data) {
        this.data = data;
    }


}
