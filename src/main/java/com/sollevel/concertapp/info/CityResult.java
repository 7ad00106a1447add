/*
 * A response whose data is a list of CityData, next to code and msg.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class CityResult extends BaseData {
    private List<CityData> data;

    public List<CityData> getData() {
        return data;
    }

    public void setData(List<CityData> data) {
        this.data = data;
    }
}
