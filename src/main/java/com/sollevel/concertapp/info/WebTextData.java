/*
 * Holds one content string, stored and returned unchanged.
 */
package com.sollevel.concertapp.info;

public class WebTextData {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
