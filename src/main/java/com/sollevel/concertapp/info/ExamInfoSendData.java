/*
 * Four strings, address, code, name and phone, each with a plain getter and setter. code is text,
 * so any leading zeros stay.
 */
package com.sollevel.concertapp.info;

public class ExamInfoSendData {
    private String address;
    private String code;
    private String name;
    /**
     * phone is a string, so a number with a plus sign or a leading zero keeps its form.
     */
    private String phone;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
