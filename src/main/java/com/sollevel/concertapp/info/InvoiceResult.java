/*
 * Extends BaseData. Its accessors are named getInvoiceData and setInvoiceData, although the field
 * holding the InvoiceData list is named data.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class InvoiceResult extends BaseData {

    private List<InvoiceData> data;

    public List<InvoiceData> getInvoiceData() {
        return data;
    }

    public void setInvoiceData(List<InvoiceData> data) {
        this.data = data;
    }

}
