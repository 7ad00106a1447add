/*
 * Wraps a list of ServerData as the data payload, on top of what it inherits from BaseData.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class ServerResult extends BaseData {
    private List<ServerData> data;

    public List<ServerData> getData() {
        return data;
    }

    public void setData(List<ServerData> data) {
        this.data = data;
    }
}
