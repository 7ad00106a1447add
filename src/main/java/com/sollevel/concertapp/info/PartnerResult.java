/*
 * Adds to BaseData one PartnerDataRequest held as data, reusing that type as its payload.
 */
package com.sollevel.concertapp.info;

public class PartnerResult extends BaseData {
    private PartnerDataRequest data;

    public PartnerDataRequest getData() {
        return data;
    }

    public void setData(PartnerDataRequest data) {
        this.data = data;
    }
}
