// Stands in for UMeng's share image; the ACTION_SEND stand-in shares text only, so it holds nothing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String imageUrl) {
    }
}
