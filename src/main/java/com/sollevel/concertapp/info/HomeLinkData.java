/*
 * One link as pic, name and link strings, with plain getters and setters; nothing here opens or
 * checks the link.
 */
package com.sollevel.concertapp.info;

public class HomeLinkData {
    private String pic;
    private String name;
    private String link;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
