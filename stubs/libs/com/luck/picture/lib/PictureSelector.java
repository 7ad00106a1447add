// Stands in for PictureSelector: opens PictureSelectorActivity, which lists the image files of the
// folder named by the system property "stubs.pick.dir" (default: the app's external files dir).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelector {
    static final String EXTRA_RESULT = "extra_result_media";
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    // Only images are offered, the one mime type the app asks for.
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return data.getParcelableArrayListExtra(EXTRA_RESULT);
    }
}
