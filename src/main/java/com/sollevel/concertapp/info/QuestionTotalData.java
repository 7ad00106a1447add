/*
 * Pairs an exam_id and exam_time, both text, with a list of QuestionData. The time is not parsed
 * here or checked against the list.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class QuestionTotalData {
    private String exam_id;
    private String exam_time;
    /**
     * The list is stored by reference and stays null until setList runs.
     */
    private List<QuestionData> list;

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public List<QuestionData> getList() {
        return list;
    }

    public void setList(List<QuestionData> list) {
        this.list = list;
    }

    public String getExam_time() {
        return exam_time;
    }

    public void setExam_time(String exam_time) {
        this.exam_time = exam_time;
    }
}
