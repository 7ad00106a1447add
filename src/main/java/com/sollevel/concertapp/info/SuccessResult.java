/*
 * Declares no members of its own, so it holds only what BaseData holds.
 */
package com.sollevel.concertapp.info;

public class SuccessResult extends BaseData {
}
