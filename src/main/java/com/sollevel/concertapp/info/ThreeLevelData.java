/*
 * Holds a name and three counts, broker_num, agent_num and apply_num, all as text.
 * ThreeLevelResult carries a list of these.
 */
package com.sollevel.concertapp.info;

public class ThreeLevelData {
    private String name;
    /**
     * The counts are strings, so sorting or summing them needs parsing first, and an unset count
     * is null.
     */
    private String broker_num;
    private String agent_num;
    private String apply_num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBroker_num() {
        return broker_num;
    }

    public void setBroker_num(String broker_num) {
        this.broker_num = broker_num;
    }

    public String getAgent_num() {
        return agent_num;
    }

    public void setAgent_num(String agent_num) {
        this.agent_num = agent_num;
    }

    public String getApply_num() {
        return apply_num;
    }

    public void setApply_num(String apply_num) {
        this.apply_num = apply_num;
    }
}
