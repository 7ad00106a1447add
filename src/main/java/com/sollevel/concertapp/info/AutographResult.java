/*
 * A response with a single AutographData in data, plus BaseData's code and msg.
 */
package com.sollevel.concertapp.info;

public class AutographResult extends BaseData {
    private AutographData data;

    public AutographData getData() {
        return data;
    }

    public void setData(AutographData data) {
        this.data = data;
    }
}
