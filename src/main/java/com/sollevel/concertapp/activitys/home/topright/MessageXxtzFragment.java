/*
 * Lists receipt notices page by page and renders each message's HTML body inline in its row. A
 * "go" view in each row opens MessageXxtzDetailActivity for that item. Paging works like the
 * notice list. Refresh sets page to 1 and load-more increments it. msgReceiptList replaces
 * messageNoticeData on page 1 and appends otherwise, and a failed load-more steps page back. The
 * adapter is built in initData before the first request, because the response handler notifies it.
 * Rows use MessageNoticeData and MessageNoticeResult, the same types as the notice list; only the
 * endpoint and the row layout differ.
 */
package com.sollevel.concertapp.activitys.home.topright;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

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

// 消息通知
public class MessageXxtzFragment extends BaseFragment {

    private ListView listNoScrollView;
    private RefreshLayout refreshLayout;

    public CommonAdapter<MessageNoticeData> adapter;

    /**
     * Shared by the adapter and msgReceiptList. It is never reassigned, only cleared and appended.
     */
    private ArrayList<MessageNoticeData> messageNoticeData = new ArrayList<>();

    /**
     * The 1-based page sent as "current". Example: if the load-more for page 2 fails, page returns
     * to 1 and the next load-more asks for 2 again.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topright_message_tzxx;
    }

    @Override
    protected void initView() {
        listNoScrollView = view.findViewById(R.id.listview);
        refreshLayout = this.view.findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The increment happens before the request, so the following page is fetched.
                page++;
                msgReceiptList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success callback clear the list before adding the
                // response rows.
                page = 1;
                msgReceiptList();
            }
        });
    }

    @Override
    protected void initData() {


        adapter = new CommonAdapter<MessageNoticeData>(context, messageNoticeData, R.layout.listview_item_home_topright_message_tzxx) {
            @Override
            public void convert(ViewHolder holder, MessageNoticeData item) {

                // Concatenating with "" shows a null title or time as the text "null" instead of
                // passing null to setText.
                holder.setText(R.id.title, item.getTitle() + "");
                holder.setText(R.id.time, item.getCreate_time() + "");

                holder.setText(R.id.rec_time, TimeUitls.getCurrentDate());

                // Each bound row loads its own item's HTML into its own WebView, so the body is
                // rendered in the list and not only on the detail screen.
                WebView richText = holder.getView(R.id.richText);
                richText.loadDataWithBaseURL(null, item.getContent(), "text/html", "UTF-8", null);

                // A new listener is set on every bind and captures the current item, so a recycled
                // row opens the item it now shows, not the one it showed before.
                holder.getView(R.id.go).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MessageXxtzFragment.this.context, MessageXxtzDetailActivity.class);
                        // MessageXxtzDetailActivity posts this id to the receipt-detail endpoint.
                        intent.putExtra("id", item.getId());
                        startActivity(intent);
                    }
                });
            }
        };

        listNoScrollView.setAdapter(adapter);

        msgReceiptList();
    }

    @Override
    protected void initListener() {
        listNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    // 回执通知 - 通知列表
    public void msgReceiptList() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pagesize", Config.PageSize + "");
        httpParams.put("current", page + "");
        Connect.getInstance().httpPost(context, WebSite.Url_msgReceiptList, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String body) {
                MessageNoticeResult messageNoticeResult = new Gson().fromJson(body, MessageNoticeResult.class);

                // A page 1 response replaces the rows; any higher page appends after the rows
                // already shown.
                if (page == 1) {
                    messageNoticeData.clear();
                }

                messageNoticeData.addAll(messageNoticeResult.getData());
                adapter.notifyDataSetChanged();
                // Both indicators are finished because this callback cannot tell whether refresh
                // or load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String body) {
                ToastUtil.showShortToast(context, body);
                // Rolls back the load-more increment so the failed page is retried. A failed
                // refresh leaves page at 1 and keeps the existing rows.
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
