/*
 * Groups a name with a list of KnowledgeDetailToolchapterData, each entry a title and content
 * pair. The list is stored and returned as the same reference, and it is null until setToolchapter
 * runs.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class KnowledgeDetailToolData {
    private List<KnowledgeDetailToolchapterData> toolchapter;
    private String name;

    public List<KnowledgeDetailToolchapterData> getToolchapter() {
        return toolchapter;
    }

    public void setToolchapter(List<KnowledgeDetailToolchapterData> toolchapter) {
        this.toolchapter = toolchapter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
