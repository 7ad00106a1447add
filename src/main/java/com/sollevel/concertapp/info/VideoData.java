/*
 * Holds a name, a url and an intro, all strings; url is kept as text with no check that it is well
 * formed.
 */
package com.sollevel.concertapp.info;

public class VideoData {
    private String name;
    private String url;
    private String intro;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
