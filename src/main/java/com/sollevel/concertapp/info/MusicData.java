/*
 * Holds a single url string, null until setUrl stores one, with no format check.
 */
package com.sollevel.concertapp.info;

public class MusicData {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
