/*
 * A response whose data is a list of HelpTypeData, each a key, a val and is_upload.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class HelpTypeResult extends BaseData {
    private List<HelpTypeData> data;

    public List<HelpTypeData> getData() {
        return data;
    }

    public void setData(List<HelpTypeData> data) {
        this.data = data;
    }
}
