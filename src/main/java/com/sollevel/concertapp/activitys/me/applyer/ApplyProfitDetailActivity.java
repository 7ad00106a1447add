/*
 * Shows a paged profit-detail table for one business type, whose id and display name arrive as the
 * "id" and "name" intent extras, under the same cached profile header. The current page number is
 * shared state: pull-to-refresh and picking a date reset it to 1, load-more increments it, and
 * each of these then calls profitDetail. A page-1 response clears the list and inserts a synthetic
 * column-header row at index 0. Later pages are appended after the existing rows. The adapter
 * styles row 0 as that header.
 */
package com.sollevel.concertapp.activitys.me.applyer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.agent.AgentMembersActivity;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.Config;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MyInfoData;
import com.sollevel.concertapp.info.ProfitDetailListData;
import com.sollevel.concertapp.info.ProfitDetailResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.TimeExchange;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ListNoScrollView;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.Date;

public class ApplyProfitDetailActivity extends BaseActivity {

    private ListNoScrollView listNoScrollView;
    private TextView dateTv, monthMoney, level;
    private CommonAdapter<ProfitDetailListData> adapter;
    private RefreshLayout refreshLayout;
    private String year = "", dateStr = "";
    /**
     * Business type sent with every request; it is taken from the "id" extra in initData.
     */
    private String id;
    /**
     * Holds the header row at index 0 followed by every data row loaded so far, in page order.
     */
    private ArrayList<ProfitDetailListData> profitDetailListDataList = new ArrayList<>();
    /**
     * One-based page number. It is changed before a request is sent and read again in onSuccess
     * and onFailure to decide whether to clear the list or undo the step.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_applyer_profit_detail;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("申请人中心");
        listNoScrollView = findViewById(R.id.listview);
        dateTv = findViewById(R.id.date);
        monthMoney = findViewById(R.id.month_money);
        level = findViewById(R.id.partner_level);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advanced before the request; if the request fails, onFailure steps it back so
                // the same page is asked for again next time.
                page++;
                profitDetail();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes onSuccess clear the list and re-insert the header row
                // instead of appending.
                page = 1;
                profitDetail();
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
        findViewById(R.id.members).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AgentMembersActivity.class));
            }
        });
        dateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(context);
                dialog.setYearLimt(200);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_YMD);
                dialog.setMessageFormat("yyyy-MM");
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        year = (TimeExchange.DateToString(date, "yyyy-MM")).split("-")[0];
                        dateStr = (TimeExchange.DateToString(date, "yyyy-MM")).split("-")[1];
                        dateTv.setText((TimeExchange.DateToString(date, "yyyy-MM")));
                        // A new month starts again from page 1, so its rows replace the previous
                        // month's rows instead of being appended to them.
                        page = 1;
                        profitDetail();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void initData() {
        // If the extra is absent this is null and is sent as business_type as is.
        id = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.fee_name)).setText(getIntent().getStringExtra("name") + "利润明细表");
        MyInfoData myInfoData = new Gson().fromJson(SharedPreferencesUtils.get(context, "user_info", "").toString(), MyInfoData.class);
        if (myInfoData != null) {
            level.setText(myInfoData.getApply_name());
            ((TextView) findViewById(R.id.nick)).setText(myInfoData.getNick());
            ((TextView) findViewById(R.id.recommend)).setText(myInfoData.getRecommend_name());
            Glide.with(context).load(myInfoData.getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into((ImageView) findViewById(R.id.photo));
        }
        // Reuses the agent profit-detail row layout, with five text columns per row.
        adapter = new CommonAdapter<ProfitDetailListData>(ApplyProfitDetailActivity.this, profitDetailListDataList, R.layout.listview_item_me_agent_profit_detail) {
            @Override
            public void convert(ViewHolder helper, final ProfitDetailListData item) {
                // Position 0 is always the header row inserted on page 1, so all five of its
                // columns are set to dark text. Data rows only get their money column set to red.
                if (helper.getPosition() == 0) {
                    helper.setTextColor(R.id.from, getResources().getColor(R.color.black_333333));
                    helper.setTextColor(R.id.name, getResources().getColor(R.color.black_333333));
                    helper.setTextColor(R.id.type, getResources().getColor(R.color.black_333333));
                    helper.setTextColor(R.id.money, getResources().getColor(R.color.black_333333));
                    helper.setTextColor(R.id.time, getResources().getColor(R.color.black_333333));
                } else {
                    helper.setTextColor(R.id.money, getResources().getColor(R.color.red_E6212A));
                }
                helper.setText(R.id.from, item.getText_level());
                helper.setText(R.id.name, item.getMember_name());
                helper.setText(R.id.type, item.getBusiness_type());
                // Money is a string here, so the header can carry its column title in the same
                // field.
                helper.setText(R.id.money, item.getMoney());
                helper.setText(R.id.time, item.getCreate_time());
            }
        };
        listNoScrollView.setAdapter(adapter);
        listNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            }
        });
        // First load: page 1, with empty month and year.
        profitDetail();
    }

    public void profitDetail() {
        HttpParams params = new HttpParams();
        // The page size comes from Config and is sent as a string together with the current page
        // number.
        params.put("pagesize", Config.PageSize + "");
        params.put("current", page + "");
        params.put("profit_type", "5");
        params.put("business_type", id);
        params.put("searchMonth", dateStr);
        params.put("searchYear", year);
        Connect.getInstance().httpPost(context, WebSite.Url_profitDetail, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String s) {
                ProfitDetailResult result = new Gson().fromJson(s, ProfitDetailResult.class);
                // Only a page-1 response clears the list; for pages 2 and later, the rows are
                // appended to what is already shown.
                if (page == 1) {
                    profitDetailListDataList.clear();
                }
                // column header row, shown at the top of the list
                ProfitDetailListData profitDetailListData = new ProfitDetailListData();
                profitDetailListData.setMember_name("姓名");
                profitDetailListData.setText_level("来源");
                profitDetailListData.setBusiness_type("类型");
                profitDetailListData.setMoney("利润");
                profitDetailListData.setCreate_time("时间");
                // The month total is overwritten by every response, including load-more pages.
                monthMoney.setText(result.getData().getTotalMoney());
                // The header is added only on page 1, so it appears exactly once, at index 0. For
                // example, if page 1 returns 10 rows the list holds 11 items, and page 2 adds its
                // rows from index 11 onward.
                if (page == 1) {
                    profitDetailListDataList.add(profitDetailListData);
                }
                profitDetailListDataList.addAll(result.getData().getList());
                adapter.notifyDataSetChanged();
                // Both finish calls run whichever gesture started the request, so any running
                // refresh or load-more animation is stopped.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                // On failure the list keeps its current rows and a load-more page step is undone.
                ToastUtil.showShortToast(context, message);
                // The guard keeps page at 1 or above. For example, if loading page 3 fails, page
                // returns to 2 and the next load-more asks for 3 again. A failed refresh stays at
                // page 1.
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
