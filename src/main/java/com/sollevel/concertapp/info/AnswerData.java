/*
 * Holds one answer as three strings: the question_id it belongs to, the answer itself and a type.
 * The setters do no checks or conversions.
 */
package com.sollevel.concertapp.info;

public class AnswerData {
    private String question_id;
    private String answer;
    private String type;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
