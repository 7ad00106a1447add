/*
 * Extends BaseData with a list of MyCustomerData kept by reference, so changes to the list passed
 * in show through getData.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class MyCustomerResult extends BaseData {
    private List<MyCustomerData> data;

    public List<MyCustomerData> getData() {
        return data;
    }

    public void setData(List<MyCustomerData> data) {
        this.data = data;
    }
}
