/*
 * Pairs whatever BaseData carries with a list of HomeLinkData; getData returns null until setData
 * is called.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class HomeLinkResult extends BaseData {
    private List<HomeLinkData> data;

    public List<HomeLinkData> getData() {
        return data;
    }

    public void setData(List<HomeLinkData> data) {
        this.data = data;
    }
}
