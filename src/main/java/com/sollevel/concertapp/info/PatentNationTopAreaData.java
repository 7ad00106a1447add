/*
 * One area entry with an id, a name and two price fields, apply_price and shou_price.
 */
package com.sollevel.concertapp.info;

public class PatentNationTopAreaData {
    /**
     * Both prices are strings, so any arithmetic or comparison needs parsing first, and the caller
     * must handle null or non-numeric values.
     */
    private String apply_price;
    private String shou_price;
    private String id;
    private String name;

    public String getApply_price() {
        return apply_price;
    }

    public void setApply_price(String apply_price) {
        this.apply_price = apply_price;
    }

    public String getShou_price() {
        return shou_price;
    }

    public void setShou_price(String shou_price) {
        this.shou_price = shou_price;
    }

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
}
