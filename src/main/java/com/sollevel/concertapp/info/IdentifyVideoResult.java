/*
 * Extends BaseData and carries one IdentifyVideoData object, read and set through getData and
 * setData.
 */
package com.sollevel.concertapp.info;

public class IdentifyVideoResult extends BaseData {

    private IdentifyVideoData data;

    public IdentifyVideoData getData() {
        return data;
    }

    public void setData(IdentifyVideoData data) {
        this.data = data;
    }


}
