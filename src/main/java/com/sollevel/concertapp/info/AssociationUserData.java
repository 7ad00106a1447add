/*
 * Holds a single is_asso flag as a String, with a plain getter and setter.
 */
package com.sollevel.concertapp.info;

public class AssociationUserData {

    private String is_asso;

    public String getIs_asso() {
        return is_asso;
    }

    public void setIs_asso(String is_asso) {
        this.is_asso = is_asso;
    }
}
