/*
 * Holds an id, name, title_explain, reason and content as strings, each with a plain getter and
 * setter. Nothing is trimmed, checked or defaulted, so any field not set stays null. The class
 * defines no equals or hashCode, so two instances with the same id are still different objects.
 */
package com.sollevel.concertapp.info;

public class KnowledgeWxccTypeData {
    private String id;
    private String title_explain;
    private String name;
    private String reason;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle_explain() {
        return title_explain;
    }

    public void setTitle_explain(String title_explain) {
        this.title_explain = title_explain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
