/*
 * Shows a paginated, refreshable list of TradeData rows filtered by search text and a category,
 * with per-row buttons to edit, pay a fee or delete. initView binds the views and the refresh
 * listener, and initData builds the adapter and loads the first page. The page and cate_id fields
 * feed every tradeList request. A refresh resets page to 1 and replaces the list, a load-more
 * increments page and appends, and a failed load-more steps page back. Picking a category in the
 * popup from tradeType sets cate_id and triggers autoRefresh, which re-runs the list request.
 */
package com.sollevel.concertapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.manager.ManagerAddActivity;
import com.sollevel.concertapp.activitys.manager.ManagerUpTradeActivity;
import com.sollevel.concertapp.activitys.manager.PayYearFeeActivity;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseFragment;
import com.sollevel.concertapp.config.Config;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.SuccessResult;
import com.sollevel.concertapp.info.TradeData;
import com.sollevel.concertapp.info.TradeResult;
import com.sollevel.concertapp.info.TradeTypeData;
import com.sollevel.concertapp.info.TradeTypeResult;
import com.sollevel.concertapp.util.DialogUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ListNoScrollView;
import com.sollevel.concertapp.widget.ShareBottomPopupDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

public class ManagerFragment extends BaseFragment {
    private ListView listNoScrollView;
    private EditText input;
    private TextView emptyview;
    private RefreshLayout refreshLayout;
    /**
     * The adapter's backing list. It is only changed in place with clear, addAll and remove, so
     * the adapter keeps the same reference; each change is followed by notifyDataSetChanged.
     */
    private ArrayList<TradeData> tradeData = new ArrayList<>();
    public CommonAdapter<TradeData> adapter;
    /**
     * Categories from the latest tradeType call. Popup clicks read this list by position.
     */
    private ArrayList<TradeTypeData> tradeTypeData = new ArrayList<>();
    /**
     * A 1-based page index, sent to the server as "current".
     */
    private int page = 1;
    /**
     * The category filter sent with every list request. It stays "" until a category is picked in
     * the popup.
     */
    private String cate_id = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
        // Each click fetches the categories again and opens a fresh popup.
        view.findViewById(R.id.lin_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tradeType();
            }
        });
        view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ManagerAddActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {

        adapter = new CommonAdapter<TradeData>(context, tradeData, R.layout.listview_item_manager_item) {
            @Override
            public void convert(final ViewHolder helper, final TradeData item) {
                // The cast requires the fragment's context to be an Activity. The logo shows while
                // the image loads and when loading fails.
                Glide.with((Activity) context).load(item.getCate_img()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(helper.getImageView(R.id.type));
                helper.setText(R.id.title, "" + item.getName());
                helper.setText(R.id.apply_date, "申请日：" + item.getDate1());
                helper.setText(R.id.shou_date, "授权日：" + item.getDate2());
                helper.setText(R.id.applyname, "申请人：" + item.getApply_name());
                helper.setText(R.id.apply_no, "专利号：" + item.getApply_no());
                helper.getView(R.id.up).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent intent = new Intent(context, ManagerUpTradeActivity.class);
                        intent.putExtra("id", item.getId());
                        startActivity(intent);
                    }
                });
                helper.getView(R.id.fee).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PayYearFeeActivity.class);
                        // The whole row is serialized to JSON under "data", so the receiving
                        // screen must parse it with the same TradeData shape.
                        intent.putExtra("data", new Gson().toJson(item));
                        startActivity(intent);
                    }
                });
                helper.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DialogUtil(context, "提示", "是否确认删除?", new DialogUtil.OnCancleAndConfirmListener() {
                            @Override
                            public void confirm() {
                                // Both delTrade callbacks close this dialog.
                                showProgressDialog("删除中...");
                                // The position is read when the user confirms. Confirming on the
                                // third row passes 2, and on success tradeData.remove(2) drops
                                // that row.
                                delTrade(helper.getPosition(), item.getId());
                            }

                            @Override
                            public void cancle() {

                            }
                        });
                    }
                });
            }
        };
        listNoScrollView.setAdapter(adapter);
        // Loads page 1 with the current search text. It needs initView to have run first, because
        // tradeList reads input and the adapter is set on listNoScrollView.
        tradeList();
    }

    public void delTrade(final int pos, String id) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_delTrade, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                SuccessResult lresult = new Gson().fromJson(result, SuccessResult.class);
                ToastUtil.showShortToast(context, lresult.getMsg());
                // The row is removed only after the server returns code 200, and the list is
                // redrawn right after.
                tradeData.remove(pos);
                adapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    public void tradeType() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_tradeType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                TradeTypeResult lresult = new Gson().fromJson(result, TradeTypeResult.class);
                tradeTypeData.clear();
                // Updated in place so the popup's adapter and click handler see the same entries.
                tradeTypeData.addAll(lresult.getData());

                View view = LayoutInflater.from(context).inflate(R.layout.view_home_trade_checklist, null);
                final ShareBottomPopupDialog shareBottomPopupDialog = new ShareBottomPopupDialog(context, view);

                ListNoScrollView listView = (ListNoScrollView) view.findViewById(R.id.listview);

                listView.setAdapter(new CommonAdapter<TradeTypeData>(context, tradeTypeData, R.layout.listview_item_trade_checkitem) {
                    @Override
                    public void convert(ViewHolder helper, TradeTypeData item) {
                        helper.setText(R.id.content, item.getName());
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // autoRefresh triggers onRefresh, which sets page to 1 and calls tradeList
                        // with the new cate_id. The popup then closes.
                        cate_id = tradeTypeData.get(position).getId();
                        refreshLayout.autoRefresh();
                        shareBottomPopupDialog.dismiss();
                    }
                });
                // ManagerFragment.this.view is needed here, because the local variable named view
                // holds the popup layout.
                shareBottomPopupDialog.showPopup(ManagerFragment.this.view.findViewById(R.id.rootview), Gravity.END);
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
                // Stops any running refresh or load-more animation so the list does not stay stuck
                // loading.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });

    }


    public void tradeList() {
        HttpParams params = new HttpParams();
        params.put("pagesize", "" + Config.PageSize);
        params.put("current", "" + page);
        // The search text is read when each request is built, so a refresh picks up whatever is in
        // the box at that moment.
        params.put("searchText", input.getText().toString().trim());
        params.put("cate_id", cate_id);
        Connect.getInstance().httpPost(context, WebSite.Url_myTradeList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                TradeResult lresult = new Gson().fromJson(result, TradeResult.class);
                // Page 1 replaces the list and later pages append. A refresh with 10 results
                // leaves 10 rows, and a load-more adds the next page after them.
                if (page == 1) {
                    tradeData.clear();
                }

                tradeData.addAll(lresult.getData());
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                dismissProgressDialog();
                // The empty view shows only when no rows remain after the update.
                if (tradeData.size() == 0) {
                    emptyview.setVisibility(View.VISIBLE);
                } else {
                    emptyview.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // Undoes the increment from onLoadmore. A failed request for page 3 sets page back
                // to 2, so the next load-more asks for 3 again. Page 1 is never decremented.
                if (page > 1) {
                    page--;
                }

                if (tradeData.size() == 0) {
                    emptyview.setVisibility(View.VISIBLE);
                } else {
                    emptyview.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    protected void initView() {
        listNoScrollView = (ListView) view.findViewById(R.id.listview);
        input = (EditText) view.findViewById(R.id.input);
        emptyview = (TextView) view.findViewById(R.id.emptyview);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, and onFailure steps it back.
                page++;
                tradeList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets to the first page. A successful response then clears the old rows before
                // adding new ones.
                page = 1;
                tradeList();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manager;
    }
}
