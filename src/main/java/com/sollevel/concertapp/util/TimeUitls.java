package com.sollevel.concertapp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUitls {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static String getCurrentDate() {
        return getCurrentTime("yyyy-MM-dd");
    }

    /**
     * Milliseconds from earlier to now, both "yyyy-MM-dd HH:mm:ss". A time that does not parse
     * counts as long ago.
     */
    public static long compareTime(String now, String earlier) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN);
        try {
            return format.parse(now).getTime() - format.parse(earlier).getTime();
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }
}
