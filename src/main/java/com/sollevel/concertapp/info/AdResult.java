/*
 * A response whose data holds one AdData, beside BaseData's code and msg.
 */
package com.sollevel.concertapp.info;

public class AdResult extends BaseData {
    private AdData data;

    public AdData getData() {
        return data;
    }

    public void setData(AdData data) {
        this.data = data;
    }
}
