/*
 * Holds a single nick string, null until setNick is called.
 */
package com.sollevel.concertapp.info;

public class TstzrPartnerMemberData {
    private String nick;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
