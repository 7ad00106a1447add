/*
 * Extends BaseData and carries one LawDetailBean object in its data field.
 */
package com.sollevel.concertapp.info;

public class LawDetailResult extends BaseData {

    private LawDetailBean data;

    public LawDetailBean getData() {
        return data;
    }

    public void setData(LawDetailBean data) {
        this.data = data;
    }
}
