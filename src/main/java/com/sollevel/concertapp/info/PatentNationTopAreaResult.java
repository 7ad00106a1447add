/*
 * Holds a list of PatentNationTopAreaData entries together with the fields inherited from
 * BaseData.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class PatentNationTopAreaResult extends BaseData {
    private List<PatentNationTopAreaData> data;

    public List<PatentNationTopAreaData> getData() {
        return data;
    }

    public void setData(List<PatentNationTopAreaData> data) {
        this.data = data;
    }
}
