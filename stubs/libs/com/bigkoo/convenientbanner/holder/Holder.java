// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): one banner page; finds its views once, then shows data.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {
    public Holder(View itemView) {
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
