/*
 * Holds three share strings (text, image and intro), each stored as given and null until its
 * setter runs.
 */
package com.sollevel.concertapp.info;

public class ShareData {
    private String share_text;
    /**
     * share_img is a plain string, and nothing here checks that it forms a usable image reference.
     */
    private String share_img;
    private String share_intro;

    public String getShare_text() {
        return share_text;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_intro() {
        return share_intro;
    }

    public void setShare_intro(String share_intro) {
        this.share_intro = share_intro;
    }
}
