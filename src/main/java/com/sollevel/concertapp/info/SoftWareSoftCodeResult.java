/*
 * Carries a list of SoftWareSoftCodeData; setData stores the given list itself, so later changes
 * to that list show through getData.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class SoftWareSoftCodeResult extends BaseData {
    private List<SoftWareSoftCodeData> data;

    public List<SoftWareSoftCodeData> getData() {
        return data;
    }

    public void setData(List<SoftWareSoftCodeData> data) {
        this.data = data;
    }
}
