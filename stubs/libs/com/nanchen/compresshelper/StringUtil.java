// Stands in for CompressHelper's StringUtil: only the emptiness test the app calls.
package com.nanchen.compresshelper;

public class StringUtil {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
