// Stands in for FilePicker: opens FilePickerActivity, which lists the files with the given
// extensions in the folder named by the system property "stubs.pick.dir" (default: the app's
// external files dir), for the given request code.
package com.ess.filepicker;

import android.app.Activity;
import android.content.Intent;

public class FilePicker {
    private final Activity activity;
    private int maxCount = 1;
    private String[] fileTypes;
    private int requestCode;

    private FilePicker(Activity activity) {
        this.activity = activity;
    }

    public static FilePicker from(Activity activity) {
        return new FilePicker(activity);
    }

    // Files are always chosen by their type (extension), the one way the app uses.
    public FilePicker chooseForMimeType() {
        return this;
    }

    public FilePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePicker setFileTypes(String... fileTypes) {
        this.fileTypes = fileTypes;
        return this;
    }

    public FilePicker requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        activity.startActivityForResult(new Intent(activity, FilePickerActivity.class)
                .putExtra(FilePickerActivity.EXTRA_MAX, maxCount)
                .putExtra(FilePickerActivity.EXTRA_TYPES, fileTypes), requestCode);
    }
}
