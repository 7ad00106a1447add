/*
 * Adds to BaseData a list of ThreeLevelData rows, stored and returned as the same list reference.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class ThreeLevelResult extends BaseData{
    private List<ThreeLevelData> data;

    public List<ThreeLevelData> getData() {
        return data;
    }

    public void setData(List<ThreeLevelData> data) {
        this.data = data;
    }
}
