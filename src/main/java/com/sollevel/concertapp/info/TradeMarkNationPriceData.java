/*
 * Holds seven price values as text, among them base_price, add_price, agent_price and total_price.
 * No arithmetic happens here, so total_price is whatever was set and is not derived from the other
 * fields.
 */
package com.sollevel.concertapp.info;

public class TradeMarkNationPriceData {
    private String base_price;
    private String add_price;
    private String agent_price;
    private String price_first;
    /**
     * price_dan is used as it stands. Like the other fields, it is a string that stays null until
     * set.
     */
    private String price_dan;
    private String price_add;
    /**
     * Parse these values before comparing or adding them, since string order differs from numeric
     * order. For example, "10" sorts before "9".
     */
    private String total_price;

    public String getBase_price() {
        return base_price;
    }

    public void setBase_price(String base_price) {
        this.base_price = base_price;
    }

    public String getAdd_price() {
        return add_price;
    }

    public void setAdd_price(String add_price) {
        this.add_price = add_price;
    }

    public String getAgent_price() {
        return agent_price;
    }

    public void setAgent_price(String agent_price) {
        this.agent_price = agent_price;
    }

    public String getPrice_first() {
        return price_first;
    }

    public void setPrice_first(String price_first) {
        this.price_first = price_first;
    }

    public String getPrice_dan() {
        return price_dan;
    }

    public void setPrice_dan(String price_dan) {
        this.price_dan = price_dan;
    }

    public String getPrice_add() {
        return price_add;
    }

    public void setPrice_add(String price_add) {
        this.price_add = price_add;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
