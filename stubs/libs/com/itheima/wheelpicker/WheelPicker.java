// Stand-in for WheelPicker (com.itheima.wheelpicker): a vertical wheel of text rows; dragging scrolls it, on release
// it snaps to the nearest row, which becomes the current item and is reported to the listener.
package com.itheima.wheelpicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class WheelPicker extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ROWS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int rowHeight;
    private List<?> data = Collections.emptyList();
    private int position;
    // How far the rows are scrolled: position * rowHeight once settled.
    private float offset;
    private float lastY;
    private ValueAnimator snapAnimator;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<?> data) {
        this.data = data;
        if (snapAnimator != null) {
            snapAnimator.cancel();
        }
        position = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItemPosition() {
        return position;
    }

    /**
     * In this stub getSelectedItemPosition returns the same settled row as getCurrentItemPosition,
     * and there is no setter for it; the library's WheelPicker keeps a separate selected position
     * that is set through setSelectedItemPosition.
     */
    public int getSelectedItemPosition() {
        return position;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : data) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        }
        setMeasuredDimension(
                resolveSize((int) textWidth + rowHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(VISIBLE_ROWS * rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, paint);
        canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        int middle = Math.round(offset / rowHeight);
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + i * rowHeight - offset;
            if (Math.abs(y - centerY) <= centerY + rowHeight) {
                paint.setColor(i == middle ? 0xFF333333 : 0xFF999999);
                canvas.drawText(String.valueOf(data.get(i)), getWidth() / 2f, y + baseline, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (snapAnimator != null) {
                    snapAnimator.cancel();
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float maxOffset = Math.max(0, data.size() - 1) * rowHeight;
                offset = Math.max(0, Math.min(maxOffset, offset + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        return true;
    }

    private void settle() {
        int newPosition = Math.round(offset / rowHeight);
        snapAnimator = ValueAnimator.ofFloat(offset, newPosition * rowHeight);
        snapAnimator.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            invalidate();
        });
        snapAnimator.start();
        if (newPosition != position) {
            position = newPosition;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, data.get(position), position);
            }
        }
    }
}
