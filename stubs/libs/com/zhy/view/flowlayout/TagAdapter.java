// Stand-in for FlowLayout (com.zhy.view.flowlayout): makes one tag view per item of the list it was given.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    final List<T> datas;
    TagFlowLayout tagFlowLayout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    // The list was changed in place: the tags are made again and the selection is cleared.
    public void notifyDataChanged() {
        if (tagFlowLayout != null) {
            tagFlowLayout.showTags();
        }
    }
}
