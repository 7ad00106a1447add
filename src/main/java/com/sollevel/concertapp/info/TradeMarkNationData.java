/*
 * Holds an id, a name and a swiper_pic, all strings stored without checks.
 */
package com.sollevel.concertapp.info;

public class TradeMarkNationData {
    private String id;
    private String name;
    /**
     * swiper_pic is an image reference kept as text, and an empty or null value passes through
     * unchanged.
     */
    private String swiper_pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSwiper_pic() {
        return swiper_pic;
    }

    public void setSwiper_pic(String swiper_pic) {
        this.swiper_pic = swiper_pic;
    }
}
