/*
 * A response whose data is a list of ArticleData, each an id and a title.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class ArticleResult extends BaseData {
    private List<ArticleData> data;

    public List<ArticleData> getData() {
        return data;
    }

    public void setData(List<ArticleData> data) {
        this.data = data;
    }
}
