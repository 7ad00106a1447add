/*
 * Holds one info string, null until set, with no checks on its content.
 */
package com.sollevel.concertapp.info;

public class SoftWareGuideDetailData {
    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
