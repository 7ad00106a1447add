/*
 * A response whose data is a plain string rather than an object.
 */
package com.sollevel.concertapp.info;

public class AvatarResult extends BaseData {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
