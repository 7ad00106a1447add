/*
 * A response whose data is a list of BannerData, beside code and msg.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class BannerResult extends BaseData {
    private List<BannerData> data;

    public List<BannerData> getData() {
        return data;
    }

    public void setData(List<BannerData> data) {
        this.data = data;
    }
}
