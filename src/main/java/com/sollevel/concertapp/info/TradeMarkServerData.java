/*
 * Holds a pic, a name and an id, all strings; pic is an image reference kept as text, with no
 * checks.
 */
package com.sollevel.concertapp.info;

public class TradeMarkServerData {
    private String pic;
    private String name;
    private String id;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
