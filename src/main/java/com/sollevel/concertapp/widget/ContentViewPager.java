package com.sollevel.concertapp.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager whose height follows the page being shown: pages register their root view with
 * setObjectForPosition, and resetHeight measures the one at a position.
 */
public class ContentViewPager extends ViewPager {
    private final SparseArray<View> objects = new SparseArray<>();

    public ContentViewPager(Context context) {
        super(context);
    }

    public ContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        objects.put(position, view);
    }

    /**
     * Positions whose page never registered keep the current height.
     */
    public void resetHeight(int position) {
        View view = objects.get(position);
        if (view == null) {
            return;
        }
        view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height != view.getMeasuredHeight()) {
            params.height = view.getMeasuredHeight();
            setLayoutParams(params);
            if (isInLayout()) {
                // Called from a page scroll inside this pager's own layout pass, where a new
                // layout request would be dropped.
                post(new Runnable() {
                    @Override
                    public void run() {
                        requestLayout();
                    }
                });
            }
        }
    }
}
