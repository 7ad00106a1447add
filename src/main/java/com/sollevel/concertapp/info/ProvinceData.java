/*
 * Holds a province identifier and name as text, both null until set.
 */
package com.sollevel.concertapp.info;

public class ProvinceData {
    private String provice_id;
    private String provice_name;

    /**
     * The accessors named province_ read and write the fields spelled provice_.
     */
    public String getProvince_id() {
        return provice_id;
    }

    public void setProvince_id(String provice_id) {
        this.provice_id = provice_id;
    }

    public String getProvince_name() {
        return provice_name;
    }

    public void setProvince_name(String provice_name) {
        this.provice_name = provice_name;
    }
}
