/*
 * Shows a paged, searchable list of trade entries and lets the user narrow it by category.
 * tradeList posts the page, page size, trimmed search text and cate_id to the trade list endpoint.
 * Its callback either replaces tradeData (page 1) or appends to it, then notifies the adapter
 * built in initData. Pull-to-refresh and typing reset page to 1 and load-more increments it.
 * Picking a category in the popup built by tradeType sets cate_id and triggers a refresh. The view
 * fields are assigned only in initView, so it must run before initData and initListener.
 */
package com.sollevel.concertapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.trade.TradeDetailActivity;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseFragment;
import com.sollevel.concertapp.config.Config;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.TradeData;
import com.sollevel.concertapp.info.TradeResult;
import com.sollevel.concertapp.info.TradeTypeData;
import com.sollevel.concertapp.info.TradeTypeResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ListNoScrollView;
import com.sollevel.concertapp.widget.ShareBottomPopupDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

public class TradeFragment extends BaseFragment {

    /**
     * Backing list of the list adapter. It is cleared only when a page-1 response arrives and
     * otherwise grows by each loaded page; item clicks index into it by position.
     */
    private ArrayList<TradeData> tradeData = new ArrayList<>();
    /**
     * Category list shared by every popup that tradeType builds. The popup's adapter and its click
     * handler both read this same list, so their positions line up.
     */
    private ArrayList<TradeTypeData> tradeTypeData = new ArrayList<>();
    public CommonAdapter<TradeData> adapter;

    private ListView listNoScrollView;
    private RefreshLayout refreshLayout;
    private EditText input;

    /**
     * 1-based page number sent as current. Load-more raises it before the request, and a failed
     * load-more lowers it back.
     */
    private int page = 1;
    /**
     * Category id sent with every list request. It stays empty until a category is picked in the
     * popup, and the picked id is then kept for later refreshes and searches.
     */
    private String cate_id = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
        // Each tap fetches the categories again and opens a new popup.
        view.findViewById(R.id.lin_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tradeType();
            }
        });
        listNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built over tradeData, so position picks the tapped entry; its id
                // and category image go to the detail screen.
                Intent intent = new Intent(context, TradeDetailActivity.class);
                intent.putExtra("id", tradeData.get(position).getId());
                intent.putExtra("picurl", tradeData.get(position).getCate_img());
                startActivity(intent);
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new search from page 1. tradeList drops responses to
                // requests sent with older text, so fast typing only shows rows for the text that
                // is current when the response arrives.
                page = 1;
                tradeList();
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
        adapter = new CommonAdapter<TradeData>(context, tradeData, R.layout.listview_item_trade_item) {
            @Override
            public void convert(ViewHolder holder, TradeData data) {
                // Casts context to Activity for Glide, so the fragment must be attached to an
                // Activity. The logo shows while loading and when loading fails.
                Glide.with((Activity) context)
                        .load(data.getRegister_img())
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .dontAnimate()
                        .into(holder.getImageView(R.id.pic));
                Glide.with((Activity) context)
                        .load(data.getCate_img())
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .dontAnimate()
                        .into(holder.getImageView(R.id.type));
                // Concatenating with an empty string turns the count and name into text, whatever
                // their type.
                holder.setText(R.id.num, "" + data.getSaw());
                holder.setText(R.id.title, "" + data.getName());
                // The two dates and the applicant get fixed label prefixes, and the price gets a
                // yuan suffix.
                holder.setText(R.id.apply_date, "申请日：" + data.getDate1());
                holder.setText(R.id.shou_date, "授权日：" + data.getDate2());
                holder.setText(R.id.applyname, "申请人：" + data.getApply_name());
                holder.setText(R.id.money, data.getPrice() + "元");
            }
        };
        listNoScrollView.setAdapter(adapter);
        // The first load uses page 1 and an empty cate_id.
        tradeList();
    }

    public void tradeType() {
        // The category request carries no parameters.
        final HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_tradeType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                TradeTypeResult tradeTypeResult = new Gson().fromJson(result, TradeTypeResult.class);
                // Cleared before refilling, so repeated taps do not stack duplicate categories.
                tradeTypeData.clear();
                tradeTypeData.addAll(tradeTypeResult.getData());


                View popView = LayoutInflater.from(context).inflate(R.layout.view_home_trade_checklist, null);

                // A new dialog and adapter are built on each successful fetch.
                final ShareBottomPopupDialog shareBottomPopupDialog = new ShareBottomPopupDialog(context, popView);
                ListNoScrollView listView = popView.findViewById(R.id.listview);


                listView.setAdapter(new CommonAdapter<TradeTypeData>(context, tradeTypeData, R.layout.listview_item_trade_checkitem) {
                    @Override
                    public void convert(ViewHolder holder, TradeTypeData tradeTypeData) {
                        holder.setText(R.id.content, tradeTypeData.getName());
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        cate_id = tradeTypeData.get(position).getId();
                        // autoRefresh fires onRefresh, which resets page to 1 and reloads with the
                        // new cate_id.
                        refreshLayout.autoRefresh();
                        shareBottomPopupDialog.dismiss();
                    }
                });
                // Anchored to the fragment's root view and shown at the END side.
                shareBottomPopupDialog.showPopup(view.findViewById(R.id.rootview), Gravity.END);
            }

            @Override
            public void onFailure(String result) {
                // Shows the message and stops any running refresh or load-more animation.
                ToastUtil.showShortToast(context, result);
                dismissProgressDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }

    public void tradeList() {
        final HttpParams params = new HttpParams();
        params.put("pagesize", Config.PageSize + "");
        // Page and search text are captured now so the callback can compare them with the state
        // when the response arrives.
        final int requestPage = page;
        final String searchText = input.getText().toString().trim();
        params.put("current", requestPage + "");
        params.put("searchText", searchText);
        params.put("cate_id", cate_id);

        Connect.getInstance().httpPost(context, WebSite.Url_tradeList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                // Drops responses that no longer match the box. For example, a request sent for
                // "ab" is ignored if the box reads "abc" when it returns.
                if (!searchText.equals(input.getText().toString().trim())) {
                    return;
                }
                TradeResult tradeResult = new Gson().fromJson(result, TradeResult.class);
                // Page 1 replaces the list and later pages append, so page 3 adds its rows after
                // those of pages 1 and 2.
                if (requestPage == 1) {
                    tradeData.clear();
                }
                tradeData.addAll(tradeResult.getData());
                adapter.notifyDataSetChanged();
                // Both finish calls run, whichever gesture started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String result) {
                // Undoes the load-more increment so the same page is asked for again. If page 3
                // fails while page is still 3, page drops to 2 and the next load-more requests 3.
                // Page 1 is never lowered. If page has moved since, for example after a refresh
                // set it to 1, it is left alone.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
                ToastUtil.showShortToast(context, result);
                dismissProgressDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    protected void initView() {
        listNoScrollView = view.findViewById(R.id.listview);
        input = view.findViewById(R.id.input);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        // Refresh and load-more both go through tradeList; they differ only in how they set page.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                tradeList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                tradeList();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain listview, input, refreshLayout, lin_check and rootview, since
        // the fragment looks all of them up.
        return R.layout.fragment_practice;
    }
}
