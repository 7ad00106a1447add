/*
 * Lists the user's orders in a paged list with pull-to-refresh and load-more, using the same page
 * scheme as the invoice list: page 1 replaces the rows and later pages append. Each row shows the
 * product name, date and image, and has a button that opens the order's progress screen. An order
 * with status "2" opens a detail screen chosen by its sub_type. Tapping the row of an order with
 * any other status opens the payment screen instead. A top-right icon shows an information popup.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.home.knowledge.KnowledgeToolDetailActivity;
import com.sollevel.concertapp.activitys.home.knowledge.KnowledgeVideoDetailActivity;
import com.sollevel.concertapp.activitys.home.knowledge.KnowledgeWxjsccDetailActivity;
import com.sollevel.concertapp.activitys.pay.PayActivity;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.Config;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.OrderData;
import com.sollevel.concertapp.info.OrderResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;

public class MyOrdersActivity extends BaseActivity {
    private RefreshLayout refreshLayout;
    private ListView listview;
    /**
     * Backing list for the adapter, changed in place by orderList.
     */
    private ArrayList<OrderData> dataList = new ArrayList<>();
    private CommonAdapter<OrderData> adapter;
    /**
     * One-based page index sent as "current". It is raised on load-more and rolled back if that
     * load fails.
     */
    private int page = 1;
    /**
     * Rebuilt on every tap of the top-right icon; the new popup replaces whatever popup was held
     * before.
     */
    private EasyPopup mCirclePop;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView iv = (ImageView) findViewById(R.id.top_right);
        iv.setImageResource(R.mipmap.icon_me_myinfo_myorders_say);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCirclePop = EasyPopup.create().setContentView(context, R.layout.view_me_myinfo_myorders_say).setAnimationStyle(R.style.anim_style).setFocusAndOutsideEnable(true).apply();
                // vertical gravity 4, horizontal gravity 1, x offset 20
                mCirclePop.showAtAnchorView(findViewById(R.id.top_right), 4, 1, 20, 0);

            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("我的订单管理");
        adapter = new CommonAdapter<OrderData>(context, dataList, R.layout.listview_item_me_myinfo_myorders) {
            @Override
            public void convert(ViewHolder holder, OrderData item) {
                holder.setText(R.id.title, item.getProduct_name());
                holder.setText(R.id.time, "日期：" + item.getCreate_time());
                // The logo shows both while the image loads and if it fails. dontAnimate avoids a
                // fade effect on recycled rows.
                Glide.with((Activity) context).load(item.getProduct_img()).placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .dontAnimate()
                        .into(holder.getImageView(R.id.pic));
                // Listeners are set again on every bind because row views are reused. Each
                // listener captures the item of the row it was bound for.
                holder.getView(R.id.status).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MyOrdersProcessStatusActivity.class);
                        // The progress screen receives the order id and the product image URL.
                        intent.putExtra("id", item.getId());
                        intent.putExtra("url", item.getProduct_img());
                        startActivity(intent);
                    }
                });
                // The "see" button appears only for type STUDY_BUY; a null type hides it.
                if (item.getType() != null && item.getType().equals("STUDY_BUY")) {
                    holder.getView(R.id.see).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.see).setVisibility(View.GONE);
                }
                // Follows the same rules as the row tap. Status "2" is required, and then sub_type
                // picks the detail screen: WEN_BUY, VIDEO_BUY or TOOL_BUY. Any other sub_type does
                // nothing.
                holder.getView(R.id.see).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getStatus() != null && item.getStatus().equals("2")) {
                            if (item.getSub_type() != null && item.getSub_type().equals("WEN_BUY")) {
                                Intent intent = new Intent(context, KnowledgeWxjsccDetailActivity.class);
                                intent.putExtra("id", item.getProduct_id());
                                startActivity(intent);
                            } else if (item.getSub_type() != null && item.getSub_type().equals("VIDEO_BUY")) {
                                Intent intent = new Intent(context, KnowledgeVideoDetailActivity.class);
                                intent.putExtra("id", item.getProduct_id());
                                startActivity(intent);
                            } else if (item.getSub_type() != null && item.getSub_type().equals("TOOL_BUY")) {
                                Intent intent = new Intent(context, KnowledgeToolDetailActivity.class);
                                intent.putExtra("id", item.getProduct_id());
                                startActivity(intent);
                            }
                        } else {
                            // Any status other than "2", including null, only shows a toast saying
                            // the order is unpaid and cannot be viewed.
                            ToastUtil.showShortToast(context, "未付款无法查看");
                        }
                    }
                });
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A paid order (status "2") opens the detail screen for its sub_type. Any other
                // status, null included, goes to PayActivity with the order id and order number so
                // the order can be paid.
                if (dataList.get(position).getStatus() != null && dataList.get(position).getStatus().equals("2")) {
                    if (dataList.get(position).getSub_type() != null && dataList.get(position).getSub_type().equals("WEN_BUY")) {
                        Intent intent = new Intent(context, KnowledgeWxjsccDetailActivity.class);
                        intent.putExtra("id", dataList.get(position).getProduct_id());
                        startActivity(intent);
                    } else if (dataList.get(position).getSub_type() != null && dataList.get(position).getSub_type().equals("VIDEO_BUY")) {
                        Intent intent = new Intent(context, KnowledgeVideoDetailActivity.class);
                        intent.putExtra("id", dataList.get(position).getProduct_id());
                        startActivity(intent);
                    } else if (dataList.get(position).getSub_type() != null && dataList.get(position).getSub_type().equals("TOOL_BUY")) {
                        Intent intent = new Intent(context, KnowledgeToolDetailActivity.class);
                        intent.putExtra("id", dataList.get(position).getProduct_id());
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", dataList.get(position).getId());
                    intent.putExtra("order_no", dataList.get(position).getOrder_no());
                    startActivity(intent);
                }
            }
        });
        orderList();
    }

    /**
     * Posts the page size under the key "pagesize" and the page number under "current". On
     * success, page 1 replaces dataList and other pages append; for example, a refresh followed by
     * a load-more ends with rows from pages 1 and 2.
     */
    public void orderList() {
        HttpParams params = new HttpParams();
        params.put("pagesize", Config.PageSize + "");
        params.put("current", page + "");
        Connect.getInstance().httpPost(context, WebSite.Url_orderList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                OrderResult orderResult = new Gson().fromJson(result, OrderResult.class);
                if (page == 1) {
                    dataList.clear();
                }
                dataList.addAll(orderResult.getData());
                adapter.notifyDataSetChanged();

                // Both finish calls are made because this method serves both the refresh and the
                // load-more gesture.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                dismissProgressDialog();
                // The empty view depends on the whole list, so an empty later page leaves earlier
                // rows showing.
                if (dataList.size() == 0) {
                    findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.emptyview).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                // Rolls back the load-more increment so the same page is asked for again next
                // time. Page never drops below 1.
                if (page > 1) {
                    page--;
                }
                dismissProgressDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (dataList.size() == 0) {
                    findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.emptyview).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initView() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is raised before the request; orderList lowers it again if the request
                // fails.
                page++;
                orderList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Returning to page 1 makes orderList replace all rows instead of appending to
                // them.
                page = 1;
                orderList();
            }
        });
        listview = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_myinfo_myorders;
    }
}
