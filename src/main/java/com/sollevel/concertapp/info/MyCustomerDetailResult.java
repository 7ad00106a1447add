/*
 * Extends BaseData with one MyCustomerData record, null until setData is called.
 */
package com.sollevel.concertapp.info;

public class MyCustomerDetailResult extends BaseData {
    private MyCustomerData data;

    public MyCustomerData getData() {
        return data;
    }

    public void setData(MyCustomerData data) {
        this.data = data;
    }
}
