/*
 * Extends BaseData with a data field holding an AgentOrganData list, exposed through getData and
 * setData.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class AgentOrganResult extends BaseData {

    private List<AgentOrganData> data;

    public List<AgentOrganData> getData() {
        return data;
    }

    public void setData(List<AgentOrganData> data) {
        this.data = data;
    }

}
