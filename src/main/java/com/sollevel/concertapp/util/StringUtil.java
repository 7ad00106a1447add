/*
 * Null and zero-length text count as empty; whitespace still counts as text.
 */
package com.sollevel.concertapp.util;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
