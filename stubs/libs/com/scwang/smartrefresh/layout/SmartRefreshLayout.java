// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): wraps one content view; pulling it down at its top
// refreshes, pulling it up at its bottom loads more, each showing a spinner until finished.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final float triggerDistance;
    private final ProgressBar header;
    private final ProgressBar footer;
    private View content;
    private OnRefreshLoadmoreListener listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private float downY;
    // 1 while pulling down to refresh, -1 while pulling up to load more, 0 otherwise.
    private int pull;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 56 * getResources().getDisplayMetrics().density;
        header = new ProgressBar(context);
        footer = new ProgressBar(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addIndicator(header, Gravity.TOP);
        addIndicator(footer, Gravity.BOTTOM);
    }

    private void addIndicator(ProgressBar indicator, int gravity) {
        indicator.setVisibility(GONE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                gravity | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    @Override
    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /**
     * The real layout scrolls its header into view before calling onRefresh; here the spinner
     * shows and onRefresh runs at once, on the calling thread.
     */
    @Override
    public void autoRefresh() {
        if (!isBusy()) {
            header.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onRefresh(this);
            }
        }
    }

    /**
     * The spinner hides immediately, with none of the real layout's closing animation or delay.
     */
    @Override
    public void finishRefresh() {
        header.setVisibility(GONE);
    }

    @Override
    public void finishLoadmore() {
        footer.setVisibility(GONE);
    }

    private boolean isBusy() {
        return header.getVisibility() == VISIBLE || footer.getVisibility() == VISIBLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pull = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0) {
            pull = pullDirection(event.getY() - downY);
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0) {
                    pull = pullDirection(dy);
                }
                if (pull != 0) {
                    content.setTranslationY((pull > 0 ? Math.max(0, dy) : Math.min(0, dy)) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        return true;
    }

    private int pullDirection(float dy) {
        if (Math.abs(dy) < touchSlop || isBusy()) {
            return 0;
        } else if (dy > 0 && enableRefresh && !content.canScrollVertically(-1)) {
            return 1;
        } else if (dy < 0 && enableLoadmore && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    private void release() {
        boolean triggered = Math.abs(content.getTranslationY()) >= triggerDistance;
        content.animate().translationY(0);
        if (triggered && pull > 0) {
            autoRefresh();
        } else if (triggered && pull < 0) {
            footer.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onLoadmore(this);
            }
        }
        pull = 0;
    }
}
