/*
 * Extends BaseData and carries a single MessageNoticeData, the type MessageNoticeResult holds as a
 * list.
 */
package com.sollevel.concertapp.info;

public class MessageNoticeDetailResult extends BaseData {

    private MessageNoticeData data;

    public MessageNoticeData getData() {
        return data;
    }

    public void setData(MessageNoticeData data) {
        this.data = data;
    }
}
