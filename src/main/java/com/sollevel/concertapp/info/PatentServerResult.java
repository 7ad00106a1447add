/*
 * Wraps a single PatentServerData object with the fields inherited from BaseData.
 */
package com.sollevel.concertapp.info;

public class PatentServerResult extends BaseData {
    private PatentServerData data;

    public PatentServerData getData() {
        return data;
    }

    public void setData(PatentServerData data) {
        this.data = data;
    }
}
