/*
 * Gives each network request a pre-check and logging hooks: onStart decides whether the request is
 * sent, and the other three methods only write to the debug log.
 */
package com.sollevel.concertapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;

/**
 * Hooks around every request of Connect.
 */
public class CommonUtil {
    private static final String TAG = "Connect";

    /**
     * A request is sent only while a network is connected.
     */
    public static boolean onStart(Context context) {
        // getActiveNetworkInfo returns null when no default network exists, and reading it needs
        // the network-state permission.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null info means there is no active network, so both this case and a disconnected
        // network block the request.
        if (info == null || !info.isConnected()) {
            ToastUtil.showShortToast(context, "网络不可用，请检查网络设置");
            return false;
        }
        return true;
    }

    public static void onSuccess(Context context, String body) {
        Log.d(TAG, "success: " + body);
    }

    public static void onError(Context context, String message) {
        Log.d(TAG, "error: " + message);
    }

    public static void onFileSuccess(Context context, File file) {
        Log.d(TAG, "file: " + file);
    }
}
