/*
 * One question with an id, a title, a type string and its list of QuestionItemData choices.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class QuestionData {
    /**
     * Null until set; the setter keeps the caller's list, so toggling an item's check flag through
     * either reference changes the same object.
     */
    private List<QuestionItemData> selectData;
    private String type;
    private String title;
    private String id;

    public List<QuestionItemData> getSelectData() {
        return selectData;
    }

    public void setSelectData(List<QuestionItemData> selectData) {
        this.selectData = selectData;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
