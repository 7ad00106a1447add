/*
 * Wraps a TradeMarkTopAreaData list under the field name list rather than data, and does not
 * extend BaseData.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class CountrysData {

    private List<TradeMarkTopAreaData> list;

    public List<TradeMarkTopAreaData> getList() {
        return list;
    }

    public void setList(List<TradeMarkTopAreaData> list) {
        this.list = list;
    }

}
