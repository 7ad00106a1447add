/*
 * Extends BaseData with a list of KnowledgeWordData, stored by reference and null until setData is
 * called.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class KnowledgeWordResult extends BaseData {
    private List<KnowledgeWordData> data;

    public List<KnowledgeWordData> getData() {
        return data;
    }

    public void setData(List<KnowledgeWordData> data) {
        this.data = data;
    }
}
