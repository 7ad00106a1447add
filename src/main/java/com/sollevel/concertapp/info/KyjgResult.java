/*
 * Extends BaseData and carries one KyjgRequest object in its data field.
 */
package com.sollevel.concertapp.info;

public class KyjgResult extends BaseData {

    private KyjgRequest data;

    public KyjgRequest getData() {
        return data;
    }

    public void setData(KyjgRequest data) {
        this.data = data;
    }
}
