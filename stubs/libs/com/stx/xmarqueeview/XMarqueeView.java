// Stand-in for XMarqueeView (com.stx.xmarqueeview): a vertical ticker showing the adapter's rows one at a time,
// sliding the next one up every few seconds.
package com.stx.xmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

public class XMarqueeView extends ViewAnimator {
    /**
     * The 3-second flip and 500 ms slide are fixed, and one row shows at a time; the real view
     * reads interval and row count from XML.
     */
    private static final long FLIP_INTERVAL = 3000;
    private XMarqueeViewAdapter<?> adapter;
    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, FLIP_INTERVAL);
        }
    };

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1, 0));
        setOutAnimation(slide(0, -1));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setAdapter(XMarqueeViewAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.marqueeView = this;
        showRows();
    }

    void showRows() {
        removeCallbacks(flip);
        removeAllViews();
        for (int i = 0; i < adapter.mDatas.size(); i++) {
            View row = adapter.onCreateView(this);
            adapter.onBindView(this, row, i);
            addView(row);
        }
        if (getChildCount() > 1) {
            postDelayed(flip, FLIP_INTERVAL);
        }
    }
}
