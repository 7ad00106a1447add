package com.sollevel.concertapp.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Server texts may be null (a failed request has no body); those show nothing.
     */
    public static void showShortToast(Context context, String text) {
        if (text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
