/*
 * Holds one url string with no validation; it reads null until setUrl is called.
 */
package com.sollevel.concertapp.info;

public class IdentifyVideoData {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
