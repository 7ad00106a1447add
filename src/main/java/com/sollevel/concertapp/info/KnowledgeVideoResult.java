/*
 * Extends BaseData with a data field holding a KnowledgeVideoData list, read and replaced through
 * getData and setData.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class KnowledgeVideoResult extends BaseData {

    private List<KnowledgeVideoData> data;

    public List<KnowledgeVideoData> getData() {
        return data;
    }

    public void setData(List<KnowledgeVideoData> data) {
        this.data = data;
    }
}
