/*
 * Bundles a list of PartnerLevelData entries with the fields inherited from BaseData.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class PartnerLevelResult extends BaseData {
    private List<PartnerLevelData> data;

    public List<PartnerLevelData> getData() {
        return data;
    }

    public void setData(List<PartnerLevelData> data) {
        this.data = data;
    }
}
