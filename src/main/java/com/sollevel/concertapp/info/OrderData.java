/*
 * Flat record for one order line, with its product name, image and id, creation time, order number
 * and three status or category strings, each exposed through a getter and setter pair. Every field
 * is a String that starts as null until set, so callers reading status or type must handle null.
 */
package com.sollevel.concertapp.info;

public class OrderData {
    private String product_name;
    private String create_time;
    private String product_img;
    /**
     * Record id, held apart from product_id and order_no; the class keeps no link between the
     * three.
     */
    private String id;
    /**
     * type, status and sub_type are free strings here, and this class enforces no allowed values
     * for them.
     */
    private String type;
    private String status;
    private String sub_type;
    private String product_id;
    private String order_no;

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getProduct_img() {
        return product_img;
    }

    public void setProduct_img(String product_img) {
        this.product_img = product_img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
