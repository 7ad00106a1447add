/*
 * Extends BaseData and carries one KnowledgeDetailWordData object in data, read and set through
 * getData and setData.
 */
package com.sollevel.concertapp.info;

public class KnowledgeDetailWordResult extends BaseData {

    private KnowledgeDetailWordData data;

    public KnowledgeDetailWordData getData() {
        return data;
    }

    public void setData(KnowledgeDetailWordData data) {
        this.data = data;
    }
}
