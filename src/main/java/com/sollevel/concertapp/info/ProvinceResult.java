/*
 * Carries a list of ProvinceData entries together with the fields inherited from BaseData.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class ProvinceResult extends BaseData {
    private List<ProvinceData> data;

    public List<ProvinceData> getData() {
        return data;
    }

    public void setData(List<ProvinceData> data) {
        this.data = data;
    }
}
