/*
 * Four strings of one article, title, info, content and pic, each with a plain getter and setter.
 * ArticleDetailResult wraps one of these as its data.
 */
package com.sollevel.concertapp.info;

public class ArticleDetailData {
    private String title;
    private String info;
    private String content;
    private String pic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
