/*
 * Carries a single ShareData as its data payload, beside whatever BaseData holds.
 */
package com.sollevel.concertapp.info;

public class ShareResult extends BaseData {
    private ShareData data;

    public ShareData getData() {
        return data;
    }

    public void setData(ShareData data) {
        this.data = data;
    }
}
