/*
 * Extends BaseData with a list of KnowledgeWxccTypeData; the list is kept as given, so an empty
 * list and null stay distinct.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class KnowledgeWxccTypeResult extends BaseData {
    private List<KnowledgeWxccTypeData> data;

    public List<KnowledgeWxccTypeData> getData() {
        return data;
    }

    public void setData(List<KnowledgeWxccTypeData> data) {
        this.data = data;
    }
}
