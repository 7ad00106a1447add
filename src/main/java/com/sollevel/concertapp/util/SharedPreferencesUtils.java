/*
 * Stores and reads values in one private preferences file.
 */
package com.sollevel.concertapp.util;

import android.content.Context;

/**
 * One preferences file for every key; values are kept as strings.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_data";

    public static void save(Context context, String key, Object value) {
        // String.valueOf turns null into "null" and numbers into their text, so get gives back a
        // String and never the type that was saved.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, String.valueOf(value)).apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        // The default becomes text as well: get(ctx, k, 0) on a missing key returns "0".
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, String.valueOf(defaultValue));
    }
}
