/*
 * Scales the whole view rather than its drawable, around the view's pivot, which is its centre by
 * default. The scale carries over from one gesture to the next.
 */
package com.sollevel.concertapp.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that the user zooms with two fingers, between its own size and three times that.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each factor multiplies the running scale, which is then clamped: at 2.5 a factor
                // of 1.5 gives 3.75, which is cut to 3. Pinching in stops at 1.
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Every event is consumed so that the view gets the rest of the gesture; one-finger
        // touches change nothing.
        return true;
    }
}
