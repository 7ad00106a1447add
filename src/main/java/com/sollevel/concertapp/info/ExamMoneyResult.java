/*
 * Extends BaseData and carries one ExamMoneyData object holding the amounts in data.
 */
package com.sollevel.concertapp.info;

public class ExamMoneyResult extends BaseData {

    private ExamMoneyData data;

    public ExamMoneyData getData() {
        return data;
    }

    public void setData(ExamMoneyData data) {
        this.data = data;
    }

}
