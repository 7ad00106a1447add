/*
 * Extends BaseData with a data field holding an AppearTypeData list, read and replaced via getData
 * and setData.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class AppearTypeResult extends BaseData {

    private List<AppearTypeData> data;

    public List<AppearTypeData> getData() {
        return data;
    }

    public void setData(List<AppearTypeData> data) {
        this.data = data;
    }


}
