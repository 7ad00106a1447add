/*
 * Lists notices page by page and opens the detail screen for a tapped row. messageNoticeData is
 * the one list shared by the adapter, the click handler and noticeList. Pull-to-refresh resets
 * page to 1 and load-more increments it, and both then call noticeList. Its success callback
 * replaces the list on page 1, appends to it otherwise, and notifies the adapter. On failure a
 * load-more page number is rolled back, so the next attempt asks for the same page. The adapter is
 * created in initData before the first request, because the response handler calls
 * notifyDataSetChanged on it.
 */
package com.sollevel.concertapp.activitys.home.topright;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseFragment;
import com.sollevel.concertapp.config.Config;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MessageNoticeData;
import com.sollevel.concertapp.info.MessageNoticeResult;
import com.sollevel.concertapp.util.TimeUitls;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

// 系统公告
public class MessageXtggFragment extends BaseFragment {

    private ListView listNoScrollView;
    private RefreshLayout refreshLayout;

    public CommonAdapter<MessageNoticeData> adapter;
    /**
     * Never reassigned. noticeList clears and appends to it, and the click handler indexes into it
     * by row position.
     */
    private ArrayList<MessageNoticeData> messageNoticeData = new ArrayList<>();

    /**
     * The 1-based page number sent as "current". Load-more increments it, refresh resets it to 1,
     * and a failed load-more decrements it. Example: if the request for page 3 fails, page goes
     * back to 2 and the next load-more asks for 3 again.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topright_message_xtgg;
    }

    @Override
    protected void initView() {
        listNoScrollView = view.findViewById(R.id.listview);
        refreshLayout = this.view.findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The increment happens before the request, so it asks for the next page. After
                // page 1 has loaded, this requests page 2.
                page++;
                noticeList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to the first page, so the success callback clears the list instead of
                // appending.
                page = 1;
                noticeList();
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new CommonAdapter<MessageNoticeData>(context, messageNoticeData, R.layout.listview_item_home_topright_message_xtgg) {
            @Override
            public void convert(ViewHolder holder, MessageNoticeData item) {

                Glide.with((Activity) context)
                        .load(item.getImage())
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .dontAnimate()
                        .into(holder.getImageView(R.id.pic));

                // Concatenating with "" turns a null title or time into the text "null" instead of
                // passing null to setText.
                holder.setText(R.id.title, item.getTitle() + "");
                holder.setText(R.id.time, item.getCreate_time() + "");

                // Every row bound at the same moment shows the same value here, because it comes
                // from TimeUitls.getCurrentDate() and not from the item.
                holder.setText(R.id.rec_time, TimeUitls.getCurrentDate());
            }
        };

        listNoScrollView.setAdapter(adapter);

        noticeList();
    }

    @Override
    protected void initListener() {
        listNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MessageXtggFragment.this.context, MessageXtggDetailActivity.class);
                // The row position i indexes straight into messageNoticeData, so the rows must
                // appear in the same order as this list.
                intent.putExtra("id", messageNoticeData.get(i).getId());
                startActivity(intent);
            }
        });
    }

    // 通知消息 - 通知列表
    public void noticeList() {
        HttpParams httpParams = new HttpParams();
        // Config.PageSize sets the page size. Both values are sent as strings.
        httpParams.put("pagesize", Config.PageSize + "");
        httpParams.put("current", page + "");
        Connect.getInstance().httpPost(context, WebSite.Url_noticeList, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String body) {
                MessageNoticeResult messageNoticeResult = new Gson().fromJson(body, MessageNoticeResult.class);

                // page is read when the response arrives. A first load or a refresh (page 1)
                // replaces the rows, and later pages are appended.
                if (page == 1) {
                    messageNoticeData.clear();
                }

                messageNoticeData.addAll(messageNoticeResult.getData());
                adapter.notifyDataSetChanged();
                // Both finish calls are made whichever gesture started the request, so the active
                // indicator always stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String body) {
                ToastUtil.showShortToast(context, body);
                // Undoes the load-more increment so the failed page is requested again next time.
                // The check keeps page from dropping below 1, and a failed refresh keeps the rows
                // already shown.
                if (page > 1) {
                    page--;
                }
                dismissProgressDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });

    }
}
