package com.sollevel.concertapp.info;

import java.util.List;

public class CopyrightSoftwareTypeResult extends BaseData {
    private List<CopyrightSoftwareTypeData> data;

    public List<CopyrightSoftwareTypeData> getData() {
        return data;
    }

    public void setData(List<CopyrightSoftwareTypeData> data) {
        this.data = data;
    }
}
