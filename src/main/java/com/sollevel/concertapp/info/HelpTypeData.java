/*
 * A key and val pair of strings plus is_upload, each behind plain accessors. is_upload is itself a
 * string, so the flag is compared as text.
 */
package com.sollevel.concertapp.info;

public class HelpTypeData {
    private String is_upload;
    private String key;
    private String val;

    public String getIs_upload() {
        return is_upload;
    }

    public void setIs_upload(String is_upload) {
        this.is_upload = is_upload;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
