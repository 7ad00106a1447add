/*
 * Extends BaseData with a list of NewsData, stored by reference and null until setData is called.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class LateHeadLineResult extends BaseData {
    private List<NewsData> data;

    public List<NewsData> getData() {
        return data;
    }

    public void setData(List<NewsData> data) {
        this.data = data;
    }
}
