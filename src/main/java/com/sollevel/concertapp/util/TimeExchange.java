package com.sollevel.concertapp.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeExchange {

    public static String DateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Unix seconds as "yyyy-MM-dd", the format the date pickers fill in.
     */
    public static String timestampToString(long seconds) {
        return DateToString(new Date(seconds * 1000), "yyyy-MM-dd");
    }
}
