/*
 * One answer choice with a title, a select string and a check flag.
 */
package com.sollevel.concertapp.info;

public class QuestionItemData {
    private String title;
    private String select;
    /**
     * Primitive boolean, so each new item starts unchecked (false) and the flag is never null.
     */
    private boolean check;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
