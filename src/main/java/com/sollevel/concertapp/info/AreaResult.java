/*
 * A response whose data is a list of AreaData, next to BaseData's code and msg.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class AreaResult extends BaseData {
    private List<AreaData> data;

    public List<AreaData> getData() {
        return data;
    }

    public void setData(List<AreaData> data) {
        this.data = data;
    }
}
