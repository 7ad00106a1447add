/*
 * Shows a profit summary for a chosen month, with the nick read from the stored user_info. It also
 * shows a numbered list of profit groups, and each group has its own nested list of child entries.
 * initView binds the views. initData builds the outer adapter over the shared dataList and sends
 * the first request. initListener needs dateTv already bound. Picking a month stores year and
 * month in fields and re-runs profitShowTotal, which refills dataList in place. Tapping a child
 * entry opens AngelProfitDetailActivity for that entry's type.
 */
package com.sollevel.concertapp.activitys.me.angel;

import android.content.Intent;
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

public class AngelProfitActivity extends BaseActivity {

    private ListNoScrollView listNoScrollView;

    private CommonAdapter<ProfitTotalListData> adapter;

    private CommonAdapter<ProfitTotalChildData> adapter2;

    /**
     * Shared with the outer adapter, which keeps this same reference, so updates must clear and
     * refill it rather than assign a new list.
     */
    private List<ProfitTotalListData> dataList = new ArrayList<>();

    private TextView dateTv;

    private TextView monthMoney;

    private TextView allMoney;

    private TextView pay;

    private TextView name;

    /**
     * Both start empty, so the request sent from initData carries empty searchYear and searchMonth
     * until a month is picked.
     */
    private String year = "";
    private String dateStr = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_angel_profit;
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
                                                // The chosen date is formatted as yyyy-MM and split
                                                // at the dash. Index 0 gives the four-digit year and
                                                // index 1 the two-digit month with its leading zero
                                                // kept.
                                                year = TimeExchange.DateToString(date, "yyyy-MM").split("-")[0];
                                                dateStr = TimeExchange.DateToString(date, "yyyy-MM").split("-")[1];
                                                dateTv.setText(TimeExchange.DateToString(date, "yyyy-MM"));
                                                // Reloads the totals and the group list for the
                                                // newly picked month.
                                                profitShowTotal();
                                            }
                                        }
                );
                dialog.show();
            }
        });
    }


    /**
     * Posts the selected month and year with a fixed type of 4. On success it fills the three
     * totals, each followed by 元, and replaces the list contents.
     */
    public void profitShowTotal() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("searchMonth", dateStr);
        httpParams.put("searchYear", year);
        httpParams.put("type", "4");
        Connect.getInstance().httpPost(context, WebSite.Url_profitShowTotal, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                ProfitTotalResult result = new Gson().fromJson(data, ProfitTotalResult.class);
                allMoney.setText(result.getData().getTotalProfit() + "元");
                pay.setText(result.getData().getShareProfit() + "元");
                monthMoney.setText(result.getData().getTotalDateProfit() + "元");
                // Cleared and refilled in place because the adapter holds this same list object.
                dataList.clear();
                dataList.addAll(result.getData().getList());
                adapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                // On failure only the message is shown, and the totals and list keep their
                // previous values.
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // Parses the stored user_info string to read the nick; the null check skips the nick when
        // the parse yields nothing.
        MyInfoData myInfoData = new Gson().fromJson(SharedPreferencesUtils.get(context, "user_info", "").toString(), MyInfoData.class);
        if (myInfoData != null)
            name.setText(myInfoData.getNick());

        adapter = new CommonAdapter<ProfitTotalListData>(this, dataList, R.layout.listview_item_me_mypartner_profit) {
            @Override
            public void convert(ViewHolder helper, final ProfitTotalListData item) {
                // Rows are numbered from 1, so position 0 shows as 1、 followed by the group name.
                helper.setText(R.id.name, helper.getPosition() + 1 + "、" + item.getName());
                ListNoScrollView lv = helper.getView(R.id.listview2);
                // A fresh child adapter is built on each bind from the child list of the row at
                // this position. adapter2 is overwritten each time, so it only refers to the last
                // bound row.
                adapter2 = new CommonAdapter<ProfitTotalChildData>(context, dataList.get(helper.getPosition()).getChild(), R.layout.listview_item_me_mypartner_profit_item) {
                    @Override
                    public void convert(ViewHolder helper2, ProfitTotalChildData item2) {
                        helper2.setText(R.id.name, item2.getType_name());
                        helper2.setText(R.id.money, item2.getTotalMoney() + "");
                    }
                };
                lv.setAdapter(adapter2);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, AngelProfitDetailActivity.class);
                        // Finds the tapped child through the holder's position at click time. Its
                        // type is passed as id and its type_name as name, which the detail screen
                        // reads.
                        intent.putExtra("id", dataList.get(helper.getPosition()).getChild().get(position).getType());
                        intent.putExtra("name", dataList.get(helper.getPosition()).getChild().get(position).getType_name());
                        startActivity(intent);
                    }
                });
            }
        };
        listNoScrollView.setAdapter(adapter);

        // The first load runs after the adapter is attached, so the response updates a list that
        // is already shown.
        profitShowTotal();
    }

    @Override
    protected void initView() {
        // Must run before initListener, which sets a click listener on dateTv.
        listNoScrollView = (ListNoScrollView) findViewById(R.id.listview);
        dateTv = (TextView) findViewById(R.id.date);
        monthMoney = (TextView) findViewById(R.id.month_money);
        allMoney = (TextView) findViewById(R.id.allMoney);
        pay = (TextView) findViewById(R.id.pay);
        name = (TextView) findViewById(R.id.name);
    }
}
