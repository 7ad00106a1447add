/*
 * Extends BaseData with a data field holding a MessageNoticeData list, the type the detail result
 * holds singly.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class MessageNoticeResult extends BaseData {

    private List<MessageNoticeData> data;

    public List<MessageNoticeData> getData() {
        return data;
    }

    public void setData(List<MessageNoticeData> data) {
        this.data = data;
    }
}
