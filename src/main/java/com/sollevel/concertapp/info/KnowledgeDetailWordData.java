/*
 * Pairs a name with a list of KnowledgeDetailWordchapterData entries, each a title and content.
 * setWordchapter keeps the given list reference rather than copying it, and getWordchapter returns
 * null before that call.
 */
package com.sollevel.concertapp.info;

import java.util.List;

public class KnowledgeDetailWordData {
    private List<KnowledgeDetailWordchapterData> wordchapter;
    private String name;

    public List<KnowledgeDetailWordchapterData> getWordchapter() {
        return wordchapter;
    }

    public void setWordchapter(List<KnowledgeDetailWordchapterData> wordchapter) {
        this.wordchapter = wordchapter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
