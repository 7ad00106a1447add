/*
 * Carries a list of PatentData items on top of the inherited BaseData fields.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class PatentResult extends BaseData {
    private List<PatentData> data;

    public List<PatentData> getData() {
        return data;
    }

    public void setData(List<PatentData> data) {
        this.data = data;
    }
}
