/*
 * Carries one VideoData as its payload on top of BaseData.
 */
package com.sollevel.concertapp.info;

public class VideoResult extends BaseData {
    private VideoData data;

    public VideoData getData() {
        return data;
    }

    public void setData(VideoData data) {
        this.data = data;
    }
}
