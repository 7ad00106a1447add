/*
 * Extends BaseData and carries one KnowledgeDetailToolData object in data, read and set through
 * getData and setData.
 */
package com.sollevel.concertapp.info;

public class KnowledgeDetailToolResult extends BaseData {

    private KnowledgeDetailToolData data;

    public KnowledgeDetailToolData getData() {
        return data;
    }

    public void setData(KnowledgeDetailToolData data) {
        this.data = data;
    }

}
