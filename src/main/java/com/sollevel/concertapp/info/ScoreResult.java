/*
 * Wraps one ScoreData as data and extends no class.
 */
package com.sollevel.concertapp.info;

public class ScoreResult {
    private ScoreData data;

    public ScoreData getData() {
        return data;
    }

    public void setData(ScoreData data) {
        this.data = data;
    }
}
