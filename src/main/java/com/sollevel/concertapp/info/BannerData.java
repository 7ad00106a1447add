/*
 * One banner as three strings, url, pic and name, with plain getters and setters; BannerResult
 * carries a list of them.
 */
package com.sollevel.concertapp.info;

public class BannerData {
    private String url;
    private String pic;
    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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
}
