/*
 * Describes one item by name, price, id and is_buy, all strings left unchecked. A null is_buy
 * differs from any set value, so code that tests it should guard against null before comparing.
 */
package com.sollevel.concertapp.info;

public class KnowledgeWordData {
    private String name;
    private String price;
    private String id;
    private String is_buy;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }
}
