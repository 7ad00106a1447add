/*
 * Extends BaseData with one MusicData object, which getData returns as null until it is set.
 */
package com.sollevel.concertapp.info;

public class MusicResult extends BaseData {
    private MusicData data;

    public MusicData getData() {
        return data;
    }

    public void setData(MusicData data) {
        this.data = data;
    }
}
