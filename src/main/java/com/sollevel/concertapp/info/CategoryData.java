/*
 * A category as id, name, pic and module strings, listed by CategoryResult.
 */
package com.sollevel.concertapp.info;

public class CategoryData {
    /**
     * id has no setter, so outside this class it can be read but never assigned.
     */
    private String id;
    private String name;
    private String pic;
    private String module;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
