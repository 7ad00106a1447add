/*
 * Holds one spec entry: an id, a name and its spec_price, all as strings.
 */
package com.sollevel.concertapp.info;

public class SpecInfoData {
    /**
     * spec_price is text, so sums or comparisons need it parsed first; it is null until set.
     */
    private String spec_price;
    private String id;
    private String name;

    public String getSpec_price() {
        return spec_price;
    }

    public void setSpec_price(String spec_price) {
        this.spec_price = spec_price;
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
