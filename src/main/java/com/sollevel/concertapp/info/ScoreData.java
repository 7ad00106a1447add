/*
 * Wraps one score value kept as a string.
 */
package com.sollevel.concertapp.info;

public class ScoreData {
    private String score;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
