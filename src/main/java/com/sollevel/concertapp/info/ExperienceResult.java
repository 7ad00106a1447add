/*
 * Extends BaseData with a data field holding an ExperienceData list, via getData and setData.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class ExperienceResult extends BaseData {

    private List<ExperienceData> data;

    public List<ExperienceData> getData() {
        return data;
    }

    public void setData(List<ExperienceData> data) {
        this.data = data;
    }
}
