package com.sollevel.concertapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags in rows that wrap to the width; one tag at a time is checked (drawn selected). Tapping a
 * tag checks it first and then tells the listener its text.
 */
public class FlowlayoutTags extends ViewGroup {
    private OnTagClickListener onTagClickListener;

    public FlowlayoutTags(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the tags; none is checked afterwards.
     */
    public void setTags(List<String> tags) {
        removeAllViews();
        int padding = DensityUtils.dp2px(getContext(), 6);
        for (int i = 0; i < tags.size(); i++) {
            final int index = i;
            final TextView tag = new TextView(getContext());
            tag.setText(tags.get(i));
            tag.setPadding(2 * padding, padding, 2 * padding, padding);
            tag.setBackgroundResource(R.drawable.flowlayout_tag_bg);
            tag.setTextColor(getResources().getColorStateList(R.color.flowlayout_tag_text));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTagscheckedColorAnimal(index, false);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag.getText().toString());
                    }
                }
            });
            addView(tag);
        }
    }

    /**
     * Checks the tag at index and unchecks the others. The colour changes at once: no caller
     * asks for the animation.
     */
    public void setTagscheckedColorAnimal(int index, boolean animal) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public ArrayList<Integer> getCheckedTagsIndexArrayList() {
        ArrayList<Integer> checked = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                checked.add(i);
            }
        }
        return checked;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    /**
     * Goes through the tags row by row within width, placing them when place is set, and
     * returns the height they take.
     */
    private int flow(int width, boolean place) {
        int spacing = DensityUtils.dp2px(getContext(), 8);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (place) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }
}
