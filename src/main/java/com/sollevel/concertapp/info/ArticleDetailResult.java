/*
 * A response carrying one ArticleDetailData in data, besides BaseData's code and msg.
 */
package com.sollevel.concertapp.info;

public class ArticleDetailResult extends BaseData {
    private ArticleDetailData data;

    public ArticleDetailData getData() {
        return data;
    }

    public void setData(ArticleDetailData data) {
        this.data = data;
    }
}
