/*
 * One phone-book row: a display name, its phone number, and the index that ReadMobileBookActivity
 * derives from the name, which is either one uppercase A to Z letter or "#".
 */
package com.sollevel.concertapp.info;

public class ContactData {
    private String name;
    private String index;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
