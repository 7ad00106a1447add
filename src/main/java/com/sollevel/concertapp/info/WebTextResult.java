/*
 * Carries a list of WebTextData, so the content can arrive as several entries.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class WebTextResult extends BaseData {
    private List<WebTextData> data;

    public List<WebTextData> getData() {
        return data;
    }

    public void setData(List<WebTextData> data) {
        this.data = data;
    }
}
