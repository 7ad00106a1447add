/*
 * Shows a paged list of purchasable knowledge items from the server, with pull-to-refresh and
 * load-more, and lets the user order an item. initView wires both gestures to toolList, first
 * setting page to 1 for a refresh or raising it for load-more. initData fills the header from the
 * launching Intent, builds the adapter over the shared toolData list and requests the first page.
 * An item can be ordered from its buy button, or from a row tap after the user confirms a dialog.
 * Both paths call studyPay, which opens PayActivity for result with the order id returned by the
 * server.
 */
package com.sollevel.concertapp.activitys.home.knowledge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.pay.PayActivity;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.Config;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.KnowledgeToolData;
import com.sollevel.concertapp.info.KnowledgeToolResult;
import com.sollevel.concertapp.info.PayingResult;
import com.sollevel.concertapp.util.DialogUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

public class KnowledgeToolActivity extends BaseActivity {
    private String title;
    private String pic;
    private TextView titletv;
    private ListView listNoScrollView;
    public CommonAdapter<KnowledgeToolData> adapter;
    private ArrayList<KnowledgeToolData> toolData = new ArrayList<>();
    private ImageView picImg;
    private RefreshLayout refreshLayout;
    /**
     * One-based page index sent as "current". A refresh resets it to 1 and load-more raises it
     * before the request. A failed request lowers it again, so failing on page 3 leaves 2 and the
     * next load-more asks for page 3 again.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_knowledge_spjscc_list;
    }

    @Override
    protected void initView() {
        listNoScrollView = findViewById(R.id.listview);
        titletv = findViewById(R.id.firsttitle);
        refreshLayout = findViewById(R.id.refreshLayout);
        // One listener serves both gestures, and each ends in toolList. That is why toolList
        // finishes both the refresh and the load-more animation whichever one started it.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                toolList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                toolList();
            }
        });
        picImg = findViewById(R.id.pic);
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("first_title");
        titletv.setText(title);
        pic = getIntent().getStringExtra("pic");
        // The logo resource is shown while the picture loads and also if loading fails.
        Glide.with(context).load(pic).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(picImg);
        // The adapter is built on the toolData list itself. Any clear or addAll on that list must
        // be followed by notifyDataSetChanged.
        adapter = new CommonAdapter<KnowledgeToolData>(context, toolData, R.layout.listview_item_knowledge_wxjscc_list_item) {
            @Override
            public void convert(ViewHolder holder, final KnowledgeToolData toolData) {
                holder.setText(R.id.title, "" + toolData.getName());
                // The badge shows only the first character of the item name.
                holder.setText(R.id.sign, toolData.getName().substring(0, 1));
                holder.setText(R.id.money, toolData.getPrice() + "元");
                // The listener captures this row's item through the final parameter, which shadows
                // the toolData field. The buy button therefore orders directly, without the
                // confirmation dialog that a row tap shows.
                holder.getView(R.id.buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog("下单中...");
                        studyPay(toolData.getId());
                    }
                });
                // An is_buy value of exactly "1" marks the item as bought, which hides the price
                // and badge and shows the status view. A null or any other value shows the price
                // instead. Each branch sets all three views, so the result does not depend on what
                // the row showed before.
                if (toolData.getIs_buy()!=null&&toolData.getIs_buy().equals("1")) {
                    holder.getView(R.id.sign).setVisibility(View.GONE);
                    holder.getView(R.id.money).setVisibility(View.GONE);
                    holder.getView(R.id.status).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.sign).setVisibility(View.VISIBLE);
                    holder.getView(R.id.money).setVisibility(View.VISIBLE);
                    holder.getView(R.id.status).setVisibility(View.GONE);
                }
            }
        };
        listNoScrollView.setAdapter(adapter);
        toolList();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A row tap asks for confirmation first. Cancel does nothing, and only confirm
                // places the order.
                new DialogUtil(context, "提示", "您点击的知识产权保护与传承的内容属于作者的知识产权，所有上传都已经版权登记，内容需要付费传承，请确定。\n 对于购买的知传在订单中长期有效，可在订单中直接阅读或观看。", new DialogUtil.OnCancleAndConfirmListener() {
                    @Override
                    public void confirm() {
                            showProgressDialog("下单中...");
                            // The position indexes toolData directly, because the adapter shows
                            // that list in the same order.
                            studyPay(toolData.get(position).getId());
                    }

                    @Override
                    public void cancle() {
                    }
                }, 1);
            }
        });
    }

    /**
     * Posts the product id with a fixed type of "3". The server's message is always toasted on
     * success. PayActivity is started only when the response carries an order id, and it is passed
     * under the "id" extra with request code 1003.
     */
    public void studyPay(String productId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("product_id", productId);
        httpParams.put("type", "3");
        Connect.getInstance().httpPost(context, WebSite.Url_studyPay, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                PayingResult info = new Gson().fromJson(response, PayingResult.class);
                ToastUtil.showShortToast(context, info.getMsg());
                dismissProgressDialog();
                // With no order id the user only sees the toast and stays on this list.
                if (info.getData().getOrder_id() != null) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", info.getData().getOrder_id());
                    startActivityForResult(intent, 1003);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Requests one page of Config.PageSize items for the current value of page. Callers must set
     * page before calling.
     */
    public void toolList() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pagesize", Config.PageSize + "");
        httpParams.put("current", page);
        Connect.getInstance().httpPost(context, WebSite.Url_toolList, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                KnowledgeToolResult info = new Gson().fromJson(response, KnowledgeToolResult.class);
                // Page 1 replaces the whole list, which covers the first load and refresh. Later
                // pages append after the rows already shown.
                if (page == 1) {
                    toolData.clear();
                }
                toolData.addAll(info.getData());
                adapter.notifyDataSetChanged();
                // Both finish calls run because this callback does not know whether a refresh or a
                // load-more triggered it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                dismissProgressDialog();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
                // The guard keeps page at 1 or above, so a failed refresh leaves it at 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }

}
