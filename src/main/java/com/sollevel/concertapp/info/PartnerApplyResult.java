/*
 * Adds to BaseData one PartnerApplyData object held as data, with plain get and set access.
 */
package com.sollevel.concertapp.info;

public class PartnerApplyResult extends BaseData {
    private PartnerApplyData data;

    public PartnerApplyData getData() {
        return data;
    }

    public void setData(PartnerApplyData data) {
        this.data = data;
    }
}
