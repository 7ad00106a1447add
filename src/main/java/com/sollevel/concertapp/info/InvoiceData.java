/*
 * Mutable record of invoice details: id, phone, address, head, number, receive and type are
 * strings, and select is a flag. Nothing is validated, and the strings start null.
 */
package com.sollevel.concertapp.info;

public class InvoiceData {
    private String id;
    private String phone;
    private String address;
    private String head;
    private String number;
    private String receive;
    /**
     * type is a plain String rather than an enum, so the setter accepts any value.
     */
    private String type;
    /**
     * Unlike the other fields, this is a primitive boolean, so it starts false and can never be
     * null; isSelect and setSelect are its bean-style accessors.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
