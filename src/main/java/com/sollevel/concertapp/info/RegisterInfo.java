/*
 * Holds the five strings of a registration form: an account, a password and its repeat, an image
 * code and a message code.
 */
package com.sollevel.concertapp.info;

public class RegisterInfo {
    private String account;
    /**
     * pwd and repwd are stored as separate plain strings, and the class itself neither compares
     * nor masks them.
     */
    private String pwd;
    private String repwd;
    private String imgcode;
    private String msgcode;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getRepwd() {
        return repwd;
    }

    public void setRepwd(String repwd) {
        this.repwd = repwd;
    }

    public String getImgcode() {
        return imgcode;
    }

    public void setImgcode(String imgcode) {
        this.imgcode = imgcode;
    }

    public String getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }
}
