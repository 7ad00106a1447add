/*
 * One selectable level entry with a name, an id and an is_click flag, all three stored as strings.
 */
package com.sollevel.concertapp.info;

public class PartnerLevelData {
    private String name;
    /**
     * Flag held as text, so callers must compare its string value.
     */
    private String is_click;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_click() {
        return is_click;
    }

    public void setIs_click(String is_click) {
        this.is_click = is_click;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
