/*
 * One type option holding a name, an id and a price, all as strings that default to null.
 */
package com.sollevel.concertapp.info;

public class PatentTypeData {
    private String name;
    private String id;
    /**
     * Price is text, so a caller summing prices must parse each one first.
     */
    private String price;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
