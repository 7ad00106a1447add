/*
 * Adds to BaseData one QuestionTotalData, which groups an exam with its question list.
 */
package com.sollevel.concertapp.info;

public class QuestionResult extends BaseData{
    private QuestionTotalData data;

    public QuestionTotalData getData() {
        return data;
    }

    public void setData(QuestionTotalData data) {
        this.data = data;
    }
}
