/*
 * One entry as a remark and its create_time, both strings; the time is kept as given, not parsed.
 */
package com.sollevel.concertapp.info;

public class ExperienceData {
    private String remark;
    private String create_time;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
