package com.sollevel.concertapp.info;

/**
 * code and msg of every response. Subclasses declare data themselves, so it must not be declared here.
 */
public class BaseData {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
