/*
 * Adds to BaseData a list of TownData entries, stored and returned as the same list reference.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class TownResult extends BaseData{
    private List<TownData> data;

    public List<TownData> getData() {
        return data;
    }

    public void setData(List<TownData> data) {
        this.data = data;
    }
}
