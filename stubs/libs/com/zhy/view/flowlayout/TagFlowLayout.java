// Stand-in for TagFlowLayout (com.zhy.view.flowlayout): a FlowLayout of the adapter's tags; a tap selects or deselects
// a tag. XML attribute max_select: 1 = a new pick replaces the old one, N > 1 = up to N, -1 (default) = no limit.
// Selected tags get setSelected(true) (and setChecked(true) when Checkable).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private int maxSelect = -1;
    private final Set<Integer> selected = new HashSet<>();
    private TagAdapter<?> adapter;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("max_select".equals(attrs.getAttributeName(i))) {
                maxSelect = attrs.getAttributeIntValue(i, -1);
            }
        }
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.tagFlowLayout = this;
        showTags();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    /**
     * Every data change clears the selection, and nothing is preselected. The library's adapter
     * can hand a preselected list to the layout.
     */
    void showTags() {
        selected.clear();
        removeAllViews();
        for (int i = 0; i < adapter.datas.size(); i++) {
            final int position = i;
            View tag = tagView(adapter, i);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            addView(tag);
        }
    }

    private static <T> View tagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(adapter.tagFlowLayout, position, adapter.datas.get(position));
    }

    private void toggle(int position) {
        if (selected.contains(position)) {
            selected.remove(position);
        } else if (maxSelect == 1) {
            selected.clear();
            selected.add(position);
        } else if (maxSelect < 0 || selected.size() < maxSelect) {
            selected.add(position);
        } else {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View tag = getChildAt(i);
            tag.setSelected(selected.contains(i));
            if (tag instanceof Checkable) {
                ((Checkable) tag).setChecked(selected.contains(i));
            }
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }
}
