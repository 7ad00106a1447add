/*
 * Extends BaseData with one LoginData object, null until setData is called.
 */
package com.sollevel.concertapp.info;

public class LoginResult extends BaseData {
    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }
}
