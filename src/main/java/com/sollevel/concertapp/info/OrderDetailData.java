/*
 * Detail view of one order: product name, creation time and an ordered list of StepInfoData steps.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class OrderDetailData {
    private String product_name;
    private String create_time;
    /**
     * Null until setStepInfo is called; the setter keeps the caller's list reference, so later
     * changes to that list show through getStepInfo.
     */
    private List<StepInfoData> stepInfo;

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<StepInfoData> getStepInfo() {
        return stepInfo;
    }

    public void setStepInfo(List<StepInfoData> stepInfo) {
        this.stepInfo = stepInfo;
    }
}
