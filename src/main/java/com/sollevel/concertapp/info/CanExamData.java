/*
 * Two strings, type and is_send. is_send is kept as text, so callers compare strings rather than
 * booleans.
 */
package com.sollevel.concertapp.info;

public class CanExamData {
    private String type;
    private String is_send;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_send() {
        return is_send;
    }

    public void setIs_send(String is_send) {
        this.is_send = is_send;
    }
}
