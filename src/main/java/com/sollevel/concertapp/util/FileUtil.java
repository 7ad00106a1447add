package com.sollevel.concertapp.util;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * A new file in the app's cache for a cropped image; a fresh name each time, so no cache
     * keyed by path shows an older crop.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
    }
}
