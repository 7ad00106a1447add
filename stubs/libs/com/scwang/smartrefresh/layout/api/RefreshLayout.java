// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): the refresh/load-more container the screens talk to.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public interface RefreshLayout {
    void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);

    void setEnableRefresh(boolean enable);

    void setEnableLoadmore(boolean enable);

    void autoRefresh();

    void finishRefresh();

    void finishLoadmore();
}
