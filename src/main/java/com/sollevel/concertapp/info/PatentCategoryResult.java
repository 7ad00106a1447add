/*
 * Adds a list of PatentCategoryData entries to the fields inherited from BaseData; the list is
 * null until set.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class PatentCategoryResult extends BaseData {
    private List<PatentCategoryData> data;

    public List<PatentCategoryData> getData() {
        return data;
    }

    public void setData(List<PatentCategoryData> data) {
        this.data = data;
    }
}
