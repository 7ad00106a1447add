/*
 * Extends BaseData and carries one MessageXxtzDetailData object in its data field.
 */
package com.sollevel.concertapp.info;

public class MessageXxtzDetailResult extends BaseData {

    private MessageXxtzDetailData data;

    public MessageXxtzDetailData getData() {
        return data;
    }

    public void setData(MessageXxtzDetailData data) {
        this.data = data;
    }
}
