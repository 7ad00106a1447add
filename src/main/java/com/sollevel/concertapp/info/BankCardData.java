/*
 * A holder's name, card_no and bankName, all strings, so a card number keeps any leading zeros.
 * BankCardResult carries one of these as its data.
 */
package com.sollevel.concertapp.info;

public class BankCardData {
    private String name;
    private String card_no;
    private String bankName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
