/*
 * Shows the signed-in user's profile header, read from JSON cached in SharedPreferences under
 * "user_info", above a two-level profit summary fetched from the server. initView must bind the
 * views before initListener wires clicks onto them; initData then fills the header, builds the
 * outer list adapter and makes the first request. Picking a month in the date dialog stores year
 * and month in shared fields and repeats the request, whose response replaces dataList and redraws
 * the list. Tapping a row of an inner list opens ApplyProfitDetailActivity with that row's type
 * and type name as extras.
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
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MyInfoData;
import com.sollevel.concertapp.info.ProfitTotalChildData;
import com.sollevel.concertapp.info.ProfitTotalListData;
import com.sollevel.concertapp.info.ProfitTotalResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.TimeExchange;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ListNoScrollView;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApplyProfitActivity extends BaseActivity {

    private ListNoScrollView listNoScrollView;
    private TextView dateTv, monthMoney, allMoney, pay, level;
    /**
     * Backs the outer adapter; profitShowTotal clears and refills this same list instance in
     * place, so the adapter never needs a new reference.
     */
    private List<ProfitTotalListData> dataList = new ArrayList<>();
    private CommonAdapter<ProfitTotalListData> adapter;
    private CommonAdapter<ProfitTotalChildData> adapter2;
    /**
     * Both start empty, so the first request sends empty month and year fields until the user
     * picks a date.
     */
    private String year = "", dateStr = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_applyer_profit;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("申请人中心");
        listNoScrollView = findViewById(R.id.listview);
        dateTv = findViewById(R.id.date);
        monthMoney = findViewById(R.id.month_money);
        allMoney = findViewById(R.id.allMoney);
        pay = findViewById(R.id.pay);
        level = findViewById(R.id.partner_level);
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
                // The dialog picks a full date, but only the year and month parts of it are kept
                // below.
                dialog.setType(DateType.TYPE_YMD);
                dialog.setMessageFormat("yyyy-MM");
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // The date is formatted as yyyy-MM and split at the dash: element 0 is the
                        // four-digit year and element 1 the two-digit, zero-padded month, each
                        // stored for the next request.
                        year = (TimeExchange.DateToString(date, "yyyy-MM")).split("-")[0];
                        dateStr = (TimeExchange.DateToString(date, "yyyy-MM")).split("-")[1];
                        dateTv.setText((TimeExchange.DateToString(date, "yyyy-MM")));
                        profitShowTotal();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void initData() {
        // If nothing is cached, the default empty string is parsed; the null check below skips the
        // header in that case.
        MyInfoData myInfoData = new Gson().fromJson(SharedPreferencesUtils.get(context, "user_info", "").toString(), MyInfoData.class);
        if (myInfoData != null) {
            level.setText(myInfoData.getApply_name());
            ((TextView) findViewById(R.id.nick)).setText(myInfoData.getNick());
            ((TextView) findViewById(R.id.recommend)).setText(myInfoData.getRecommend_name());
            Glide.with(context).load(myInfoData.getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into((ImageView) findViewById(R.id.photo));
        }
        adapter = new CommonAdapter<ProfitTotalListData>(ApplyProfitActivity.this, dataList, R.layout.listview_item_me_mypartner_profit) {

            @Override
            public void convert(ViewHolder helper, final ProfitTotalListData item) {
                // Rows are numbered from 1, so position 0 shows "1、" before its name.
                helper.setText(R.id.name, (helper.getPosition() + 1) + "、" + item.getName());
                ListNoScrollView listNoScrollView2 = helper.getView(R.id.listview2);
                // A fresh inner adapter is built each time an outer row is bound, over the child
                // list of the item at that row's position in dataList.
                adapter2 = new CommonAdapter<ProfitTotalChildData>(context, dataList.get(helper.getPosition()).getChild(), R.layout.listview_item_me_mypartner_profit_item) {
                    @Override
                    public void convert(ViewHolder helper2, ProfitTotalChildData item2) {
                        helper2.setText(R.id.name, item2.getType_name());
                        helper2.setText(R.id.money, item2.getTotalMoney() + "");
                    }
                };
                listNoScrollView2.setAdapter(adapter2);
                // The outer position is read again when the click happens, and the clicked child's
                // type and type_name are passed as the "id" and "name" extras that
                // ApplyProfitDetailActivity reads.
                listNoScrollView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, ApplyProfitDetailActivity.class);
                        intent.putExtra("id", dataList.get(helper.getPosition()).getChild().get(position).getType());
                        intent.putExtra("name", dataList.get(helper.getPosition()).getChild().get(position).getType_name());
                        startActivity(intent);
                    }
                });
            }
        };
        listNoScrollView.setAdapter(adapter);
        profitShowTotal();
    }

    /**
     * Posts the selected month and year with a fixed type of "5". On success it writes the three
     * totals with a "元" suffix and replaces the outer list. On failure it shows the message as a
     * toast and leaves the previous totals and rows in place.
     */
    public void profitShowTotal() {
        HttpParams httpParams1 = new HttpParams();
        httpParams1.put("searchMonth", dateStr);
        httpParams1.put("searchYear", year);
        httpParams1.put("type", "5");
        Connect.getInstance().httpPost(context, WebSite.Url_profitShowTotal, httpParams1, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String s) {

                Gson gson = new Gson();
                ProfitTotalResult result = gson.fromJson(s, ProfitTotalResult.class);
                allMoney.setText(result.getData().getTotalProfit() + "元");
                pay.setText(result.getData().getShareProfit() + "元");
                monthMoney.setText(result.getData().getTotalDateProfit() + "元");
                // Clearing before adding makes each response replace the rows; without it, picking
                // another month would append to the previous month's list.
                dataList.clear();
                dataList.addAll(result.getData().getList());
                adapter.notifyDataSetChanged();
                // The progress dialog is dismissed on both the success and the failure path.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });

    }

}
