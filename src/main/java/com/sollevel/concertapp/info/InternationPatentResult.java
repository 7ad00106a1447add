/*
 * Extends BaseData with a single InternationPatentData object rather than a list; getData is null
 * until it is set.
 */
package com.sollevel.concertapp.info;

public class InternationPatentResult extends BaseData {
    private InternationPatentData data;

    public InternationPatentData getData() {
        return data;
    }

    public void setData(InternationPatentData data) {
        this.data = data;
    }
}
