/*
 * Supplies a list of PaperTopAcadCateData entries next to the fields inherited from BaseData.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class PaperTopAcadCateResult extends BaseData {
    private List<PaperTopAcadCateData> data;

    public List<PaperTopAcadCateData> getData() {
        return data;
    }

    public void setData(List<PaperTopAcadCateData> data) {
        this.data = data;
    }
}
