/*
 * Detail record for one offering: a detail picture, a name, sale and price strings, and a list of
 * SpecInfoData options.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class PatentServerData {
    private String detail_pic;
    private String name;
    /**
     * sale and price are text, and nothing in this class relates or parses them.
     */
    private String sale;
    private String price;
    /**
     * Null until set; the setter keeps the list reference it is given rather than a copy.
     */
    private List<SpecInfoData> spec_info;

    public String getDetail_pic() {
        return detail_pic;
    }

    public void setDetail_pic(String detail_pic) {
        this.detail_pic = detail_pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<SpecInfoData> getSpec_info() {
        return spec_info;
    }

    public void setSpec_info(List<SpecInfoData> spec_info) {
        this.spec_info = spec_info;
    }
}
