/*
 * Supplies a list of PatentTypeData options alongside the fields inherited from BaseData.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class PatentTypeResult extends BaseData {
    private List<PatentTypeData> data;

    public List<PatentTypeData> getData() {
        return data;
    }

    public void setData(List<PatentTypeData> data) {
        this.data = data;
    }
}
