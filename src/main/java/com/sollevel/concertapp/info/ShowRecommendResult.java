/*
 * Is itself a ShowRecommendData and also holds a separate ShowRecommendData in data. The two are
 * not linked in any way.
 */
package com.sollevel.concertapp.info;

public class ShowRecommendResult extends ShowRecommendData {
    private ShowRecommendData data;

    public ShowRecommendData getData() {
        return data;
    }

    public void setData(ShowRecommendData data) {
        this.data = data;
    }
}
