// Stands in for PictureSelector's mime type choice: the app only asks for images.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
