/*
 * One payment method option with a name, an alias, a picture string and a select flag.
 */
package com.sollevel.concertapp.info;

public class PayTypeData {
    /**
     * Primitive boolean, so a new instance starts unselected (false) and, unlike the string
     * fields, can never be null.
     */
    private boolean select;
    private String alias;
    private String pic;
    private String name;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
