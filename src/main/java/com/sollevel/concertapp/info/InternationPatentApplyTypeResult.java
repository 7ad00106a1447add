/*
 * Extends BaseData with a list of InternationPatentApplyTypeData. setData keeps the caller's list
 * rather than a copy, so later changes to that list show through getData.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class InternationPatentApplyTypeResult extends BaseData {
    private List<InternationPatentApplyTypeData> data;

    public List<InternationPatentApplyTypeData> getData() {
        return data;
    }

    public void setData(List<InternationPatentApplyTypeData> data) {
        this.data = data;
    }
}
