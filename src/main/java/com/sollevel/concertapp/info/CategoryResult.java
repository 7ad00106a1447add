/*
 * A response whose data is a list of CategoryData, each with an id, name, pic and module.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class CategoryResult extends BaseData {
    private List<CategoryData> data;

    public List<CategoryData> getData() {
        return data;
    }

    public void setData(List<CategoryData> data) {
        this.data = data;
    }
}
