/*
 * Shows a paged, pull-to-refresh list of news entries fetched from a server and filtered by a pair
 * of category ids. initView wires the refresh gestures, initListener binds category buttons (four
 * on the screen, five in a bottom popup), and initData attaches the adapter and makes the first
 * request. Every path ends in headLineList, which reads the shared page, category ids and
 * requestSeq. Each response either replaces dataList or appends to it, depending on the page it
 * was requested for.
 */
package com.sollevel.concertapp.activitys.home.news;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.Config;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.NewsData;
import com.sollevel.concertapp.info.NewsResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ShareBottomPopupDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity {

    /**
     * One-based page number, sent as "current". Load-more increments it before the request, and a
     * failed load-more rolls it back.
     */
    private int page = 1;
    /**
     * Incremented for every list request; only the response of the latest request updates the list.
     */
    private int requestSeq;
    /**
     * Both ids stay null until a category button sets them. The handlers pair father "1" with
     * child ids "1" to "4", and father "2" with "5" to "9".
     */
    private String fatherCateId;
    private String childCateId;

    private ListView listNoScrollView;
    public CommonAdapter<NewsData> adapter;
    /**
     * Changed in place rather than reassigned, because this is the list handed to the adapter in
     * initData.
     */
    private List<NewsData> dataList = new ArrayList<>();
    private RefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_news;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("示例头条");
        listNoScrollView = (ListView) findViewById(R.id.listview);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // For example, on page 3 a load-more sends current=4. If that request fails,
                // onFailure sets page back to 3, so the next load-more asks for 4 again.
                page++;
                headLineList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Keeps the current category but restarts at page 1, so the response clears
                // dataList before adding rows.
                page = 1;
                headLineList();
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.lin_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup view is inflated again on each tap, so its five item handlers are
                // bound to a new view every time.
                View view = LayoutInflater.from(context).inflate(R.layout.view_home_news_about, null);
                ShareBottomPopupDialog dialog = new ShareBottomPopupDialog(context, view);

                view.findViewById(R.id.zlsq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each popup item follows this pattern: father "2" plus its own child id,
                        // and page reset to 1 so the new category's first page replaces the old
                        // rows.
                        fatherCateId = "2";
                        childCateId = "5";
                        page = 1;
                        headLineList();
                    }
                });

                view.findViewById(R.id.sbzc).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fatherCateId = "2";
                        childCateId = "6";
                        page = 1;
                        headLineList();
                    }
                });

                view.findViewById(R.id.bqdj).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fatherCateId = "2";
                        childCateId = "7";
                        page = 1;
                        headLineList();
                    }
                });

                view.findViewById(R.id.zczz).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fatherCateId = "2";
                        childCateId = "8";
                        page = 1;
                        headLineList();
                    }
                });

                view.findViewById(R.id.qt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fatherCateId = "2";
                        childCateId = "9";
                        page = 1;
                        headLineList();
                    }
                });

                dialog.showPopup(findViewById(R.id.lin_pic), Gravity.TOP);
            }
        });

        //申请人
        findViewById(R.id.lin_sqr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset pattern as the popup items, with father "1" and child ids "1" to "4"
                // across these four buttons.
                fatherCateId = "1";
                childCateId = "1";
                page = 1;
                headLineList();
            }
        });

        //经纪人
        findViewById(R.id.lin_jjr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fatherCateId = "1";
                childCateId = "2";
                page = 1;
                headLineList();
            }
        });

        //代理商
        findViewById(R.id.lin_dls).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fatherCateId = "1";
                childCateId = "3";
                page = 1;
                headLineList();
            }
        });

        //合伙人
        findViewById(R.id.lin_hhr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fatherCateId = "1";
                childCateId = "4";
                page = 1;
                headLineList();
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new CommonAdapter<NewsData>(context, dataList, R.layout.listview_item_home_news) {
            @Override
            public void convert(ViewHolder holder, NewsData data) {
                // Appending "" turns a null value into the text "null" rather than passing null to
                // setText.
                holder.setText(R.id.time, data.getCreate_time()+"");
                holder.setText(R.id.title, data.getRemark()+"");
            }
        };
        listNoScrollView.setAdapter(adapter);

        // This first fetch runs before any category is chosen, so both category ids are still
        // null.
        headLineList();
    }


    /**
     * 头条列表
     * <p>
     * pagesize	每页条数
     * current	当前页
     * fatherCateId	一级分类
     * childCateId	二级分类
     */
    public void headLineList() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pagesize", Config.PageSize + "");
        httpParams.put("current", page + "");
        httpParams.put("fatherCateId", fatherCateId);
        httpParams.put("childCateId", childCateId);
        // Page and sequence number are captured at send time, because later refresh, load-more or
        // category taps can change both before this callback runs.
        final int requestPage = page;
        final int seq = ++requestSeq;

        Connect.getInstance().httpPost(context, WebSite.Url_headLineList, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                // A newer request has been sent since this one, for example after a category
                // switch while a load-more was in flight, so this stale response is dropped.
                if (seq != requestSeq) {
                    return;
                }
                NewsResult result = new Gson().fromJson(response, NewsResult.class);
                // This checks the page the request was sent for, so only a first-page response
                // clears the list.
                if (requestPage == 1) {
                    dataList.clear();
                }

                // For example, responses for page 1 and then page 2, each carrying Config.PageSize
                // entries, leave 2 × PageSize rows.
                dataList.addAll(result.getData());
                adapter.notifyDataSetChanged();

                // Both indicators are finished whichever gesture started the request, so one path
                // serves refresh, load-more and button taps.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                // Only the latest request may roll back the page, so a stale failure cannot undo a
                // newer page change. A failed first page leaves page at 1, while a failed page 4
                // sets it to 3.
                if (seq == requestSeq && requestPage > 1) {
                    page = requestPage - 1;
                }
                dismissProgressDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }

}
