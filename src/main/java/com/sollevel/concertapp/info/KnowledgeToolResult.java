/*
 * Extends BaseData with a data field holding a KnowledgeToolData list, read and replaced through
 * getData and setData.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class KnowledgeToolResult extends BaseData {

    private List<KnowledgeToolData> data;

    public List<KnowledgeToolData> getData() {
        return data;
    }

    public void setData(List<KnowledgeToolData> data) {
        this.data = data;
    }

}
