/*
 * One display item with a name and a swiper_pic string, both null until set.
 */
package com.sollevel.concertapp.info;

public class ServerData {
    private String swiper_pic;
    private String name;

    public String getSwiper_pic() {
        return swiper_pic;
    }

    public void setSwiper_pic(String swiper_pic) {
        this.swiper_pic = swiper_pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
