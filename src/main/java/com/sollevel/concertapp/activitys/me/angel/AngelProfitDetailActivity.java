/*
 * Shows a paged table of profit records for one business type passed in by the caller, filtered by
 * a chosen month. initData reads the id and name extras, builds the adapter over
 * profitDetailListDataList and loads page 1. Pull-to-refresh, load-more and a newly picked month
 * all go through profitDetail, which either rebuilds the list from page 1 or appends the next
 * page. After a page-1 response the first row is a header of column labels, which the adapter
 * styles differently. The page field is shared by the refresh handlers and the request callbacks,
 * which roll it back on failure.
 */
package com.sollevel.concertapp.activitys.me.angel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.sollevel.concertapp.R;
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

public class AngelProfitDetailActivity extends BaseActivity {

    private ListNoScrollView listNoScrollView;

    private CommonAdapter<ProfitDetailListData> adapter;

    /**
     * Backs the adapter. After a page-1 load, index 0 holds the header row, followed by the
     * records in the order received.
     */
    private ArrayList<ProfitDetailListData> profitDetailListDataList = new ArrayList<>();
    /**
     * A 1-based page number sent as current. Refresh and a new date reset it to 1, and load-more
     * raises it before sending.
     */
    private int page = 1;
    /**
     * Business type taken from the caller's id extra and sent as business_type.
     */
    private String id;

    private TextView dateTv;

    private TextView monthMoney;

    private TextView name;

    private RefreshLayout refreshLayout;

    private String year = "";
    private String dateStr = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_angel_profit_detail;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(context);
                //设置上下年分限制
                dialog.setYearLimt(200);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_YMD);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM");
                //设置选择回调
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                                            @Override
                                            public void onSure(Date date) {
                                                // The date is formatted as yyyy-MM and split at the
                                                // dash into the year and the two-digit month.
                                                year = TimeExchange.DateToString(date, "yyyy-MM").split("-")[0];
                                                dateStr = TimeExchange.DateToString(date, "yyyy-MM").split("-")[1];
                                                dateTv.setText(TimeExchange.DateToString(date, "yyyy-MM"));
                                                // Reset so the response clears the list and re-adds
                                                // the header instead of appending to the previous
                                                // month's rows.
                                                page = 1;
                                                profitDetail();
                                            }
                                        }
                );
                dialog.show();
            }
        });

        }


    /**
     * Sends the page size, page number, a fixed profit_type of 4, the business type and the
     * selected month. Every successful response overwrites the month total.
     */
    public void profitDetail() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pagesize", Config.PageSize + "");
        httpParams.put("current", page + "");
        httpParams.put("profit_type", "4");
        httpParams.put("business_type", id);
        httpParams.put("searchMonth", dateStr);
        httpParams.put("searchYear", year);
        Connect.getInstance().httpPost(context, WebSite.Url_profitDetail, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                ProfitDetailResult result = new Gson().fromJson(data, ProfitDetailResult.class);
                // Page 1 replaces the list and puts first a label row whose values are the column
                // headings. Later pages are only appended after it.
                if (page == 1) {
                    profitDetailListDataList.clear();
                    ProfitDetailListData listData = new ProfitDetailListData();
                    listData.setMember_name("姓名");
                    listData.setText_level("来源");
                    listData.setBusiness_type("类型");
                    listData.setMoney("利润");
                    listData.setCreate_time("时间");
                    profitDetailListDataList.add(listData);
                }
                monthMoney.setText(result.getData().getTotalMoney());
                profitDetailListDataList.addAll(result.getData().getList());
                adapter.notifyDataSetChanged();
                // Both are finished because the call may come from either a refresh or a
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                // Undoes the load-more increment so the next load-more asks for the same page
                // again. For example, a failure on page 3 sets page to 2, and the next pull
                // requests 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                dismissProgressDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        // This local shadows the name field, so the nick below is set through this.name. The title
        // is the passed name followed by 利润明细表.
        TextView name = (TextView) findViewById(R.id.fee_name);
        name.setText(getIntent().getStringExtra("name") + "利润明细表");

        // The null check skips the nick when the stored user_info parses to nothing.
        MyInfoData myInfoData = new Gson().fromJson(SharedPreferencesUtils.get(context, "user_info", "").toString(), MyInfoData.class);
        if (myInfoData != null)
            this.name.setText(myInfoData.getNick());

        adapter = new CommonAdapter<ProfitDetailListData>(this, profitDetailListDataList, R.layout.listview_item_me_mypartner_profit_detail) {
            @Override
            public void convert(ViewHolder helper, final ProfitDetailListData item) {
                // Position 0 is the header row, drawn with all four columns in dark text. Other
                // rows only recolor the money column red.
                if (helper.getPosition() == 0) {
                    helper.setTextColor(R.id.name, getResources().getColor(R.color.black_333333));
                    helper.setTextColor(R.id.type, getResources().getColor(R.color.black_333333));
                    helper.setTextColor(R.id.money, getResources().getColor(R.color.black_333333));
                    helper.setTextColor(R.id.time, getResources().getColor(R.color.black_333333));
                } else {
                    helper.setTextColor(R.id.money, getResources().getColor(R.color.red_E6212A));
                }
                helper.setText(R.id.name, item.getMember_name());
                helper.setText(R.id.type, item.getBusiness_type());
                helper.setText(R.id.money, item.getMoney());
                helper.setText(R.id.time, item.getCreate_time());
            }
        };
        listNoScrollView.setAdapter(adapter);
        listNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // The initial load asks for page 1 with empty year and month, since none has been picked
        // yet.
        profitDetail();
    }

    @Override
    protected void initView() {
        listNoScrollView = (ListNoScrollView) findViewById(R.id.listview);
        dateTv = (TextView) findViewById(R.id.date);
        monthMoney = (TextView) findViewById(R.id.month_money);
        name = (TextView) findViewById(R.id.name);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Refresh resets to page 1 and reloads, while load-more advances the page and then
        // requests it. The callbacks in profitDetail end either gesture.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                profitDetail();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                profitDetail();
            }
        });
    }
}
