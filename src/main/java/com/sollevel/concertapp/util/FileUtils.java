/*
 * Saves bitmaps as PNG files at a path the caller gives, creating the parent folders first.
 * defaultPicDir is the shared public Pictures folder with a trailing slash, ready to have a file
 * name appended.
 */
package com.sollevel.concertapp.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class FileUtils {
    public static String defaultPicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/";

    /**
     * Writes the bitmap as PNG (keeping transparency) to path, replacing any file there.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String path) {
        File file = new File(path);
        // mkdirs returns false when the folders already exist, so its result is not checked; a
        // real failure shows up when the stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // The IOException is rethrown unchecked and kept as the cause.
            throw new UncheckedIOException(e);
        }
        return file;
    }
}
