/*
 * Formats a date with a pattern, using the device's default locale and time zone.
 */
package com.sollevel.concertapp.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeExchange {

    public static String DateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
