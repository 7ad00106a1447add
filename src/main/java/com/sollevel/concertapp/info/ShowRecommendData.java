package com.sollevel.concertapp.info;

/**
 * ShowRecommendResult extends this class and declares data itself, so no data field here.
 */
public class ShowRecommendData extends BaseData {
}
