/*
 * Extends BaseData with a data field holding a LawCateBean list, via getData and setData.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class LawCateResult extends BaseData {

    private List<LawCateBean> data;

    public List<LawCateBean> getData() {
        return data;
    }

    public void setData(List<LawCateBean> data) {
        this.data = data;
    }
}
