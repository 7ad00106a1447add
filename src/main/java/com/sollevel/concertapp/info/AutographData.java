/*
 * A name and a photo_url, both strings with plain accessors; AutographResult returns one as its
 * data.
 */
package com.sollevel.concertapp.info;

public class AutographData {
    private String name;
    private String photo_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }
}
