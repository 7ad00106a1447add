/*
 * Extends BaseData and carries one IdentifyData object in its data field.
 */
package com.sollevel.concertapp.info;

public class IdentifyResult extends BaseData {

    private IdentifyData data;

    public IdentifyData getData() {
        return data;
    }

    public void setData(IdentifyData data) {
        this.data = data;
    }


}
