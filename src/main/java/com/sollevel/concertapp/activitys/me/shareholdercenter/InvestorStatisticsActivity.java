/*
 * Shows the signed-in user's profile header, two totals and a list of entries with money, member
 * name and creation time, fetched from the angle table endpoint for a user-chosen date range.
 * initView binds the views, initListener attaches the back button and two date pickers, and
 * initData builds the adapter and sends the profile and table requests. Confirming a date in
 * either picker stores it in the shared start or end string, updates that label and calls
 * angleTable, which posts both strings each time. A successful table response rewrites the two
 * totals and replaces the list contents in place before notifying the adapter.
 */
package com.sollevel.concertapp.activitys.me.shareholdercenter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.info.TstzrData;
import com.sollevel.concertapp.info.TstzrResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.TimeExchange;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ListNoScrollView;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Date;

public class InvestorStatisticsActivity extends BaseActivity {
    private ImageView photo;
    private TextView nick;
    private TextView recommend;
    private TextView name;
    private TextView money;
    private TextView time;
    private ListNoScrollView listNoScrollView;
    public CommonAdapter<TstzrData> adapter;
    private TextView time1;
    private TextView time2;
    private String timeStr1 = "";
    /**
     * Start and end bounds posted as s_time and e_time; they stay empty until their pickers are
     * confirmed, so the first angleTable call from initData sends empty values.
     */
    private String timeStr2 = "";

    /**
     * Same instance the adapter is built over in initData; angleTable mutates it in place, so
     * replacing the field with a new list would disconnect it from the adapter.
     */
    private ArrayList<TstzrData> profitDetailListDataList = new ArrayList<>();

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Needs initView to have assigned time1 and time2 before this runs, or these calls throw.
        time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(context);
                //设置上下年分限制
                dialog.setYearLimt(200);

                dialog.setTitle("选择时间");

                dialog.setType(DateType.TYPE_YMD);

                dialog.setMessageFormat("yyyy-MM-dd");

                //设置选择回调
                dialog.setOnChangeLisener(null);

                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // Only the start bound is updated; the end bound keeps its previous value
                        // and both are sent by the refetch.
                        timeStr1 = TimeExchange.DateToString(date, "yyyy-MM-dd");
                        time1.setText(TimeExchange.DateToString(date, "yyyy-MM-dd"));
                        angleTable();
                    }
                });
                dialog.show();
            }
        });
        time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(context);
                //设置上下年分限制
                dialog.setYearLimt(200);

                dialog.setTitle("选择时间");

                dialog.setType(DateType.TYPE_YMD);

                dialog.setMessageFormat("yyyy-MM-dd");

                //设置选择回调
                dialog.setOnChangeLisener(null);

                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // Confirming here changes only the end bound, then refetches with both
                        // bounds.
                        timeStr2 = TimeExchange.DateToString(date, "yyyy-MM-dd");
                        time2.setText(TimeExchange.DateToString(date, "yyyy-MM-dd"));
                        angleTable();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("原始股东中心");
        // Row binding copies money and member name straight from each TstzrData into the row
        // views.
        adapter = new CommonAdapter<TstzrData>(
                context,
                profitDetailListDataList,
                R.layout.listview_item_me_shareholder_investorstatistics) {
            @Override
            public void convert(ViewHolder viewHolder, TstzrData item) {
                viewHolder.setText(R.id.money, item.getMoney());
                viewHolder.setText(R.id.name, item.getMember_name());
                // A null creation time is written as an empty string, so the time field is set for
                // every row even when the item has none.
                if (item.getCreate_time() != null) {
                    viewHolder.setText(R.id.time, item.getCreate_time());
                } else {
                    viewHolder.setText(R.id.time, "");
                }
            }
        };
        // The adapter is created and attached before angleTable runs, since its success callback
        // calls notifyDataSetChanged on it.
        listNoScrollView.setAdapter(adapter);
        getMyInfo();
        angleTable();
    }

    @Override
    protected void initView() {
        photo = ((ImageView) findViewById(R.id.photo));
        nick = ((TextView) findViewById(R.id.nick));
        recommend = ((TextView) findViewById(R.id.recommend));
        // name and money here are the activity's own header views, which receive the totals in
        // angleTable.
        name = findViewById(R.id.name);
        money = findViewById(R.id.money);
        time = findViewById(R.id.time);
        listNoScrollView = findViewById(R.id.listview);
        time1 = findViewById(R.id.time1);
        time2 = findViewById(R.id.time2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_shareholdercenter_investorstatistics;
    }

    /**
     * Posts both date bounds to Url_angleTable; on failure the message is shown as a short toast
     * and the totals and rows already shown are kept.
     */
    public void angleTable() {
        HttpParams map = new HttpParams();
        map.put("s_time", timeStr1);
        map.put("e_time", timeStr2);
        Connect.getInstance().httpPost(context, WebSite.Url_angleTable, map,
                new Connect.OnResponseListener() {
                    @Override
                    public void onSuccess(String result) {

                        TstzrResult tstzrResult = new Gson().fromJson(result, TstzrResult.class);
                        // Only a non-null parsed result updates the totals and the list; the
                        // progress dialog is closed either way.
                        if (tstzrResult != null) {
                            // Each total is appended to its label with no separator, so a total of
                            // 12 people shows as the label text followed directly by 12.
                            name.setText("总天使人" + tstzrResult.getData().getTotalPeople());
                            money.setText("总天使金" + tstzrResult.getData().getTotalMoney());
                            // Clear then add replaces the rows on each response, so repeated date
                            // changes never append duplicates.
                            profitDetailListDataList.clear();
                            profitDetailListDataList.addAll(tstzrResult.getData().getList());
                            adapter.notifyDataSetChanged();
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.showShortToast(context, msg);
                        // Closed in both callbacks so a failed request does not leave the dialog
                        // up.
                        dismissProgressDialog();
                    }

                });
    }

    /**
     * Fetches the user's own profile with no parameters, stores its data as JSON under the
     * user_info preference key, and fills the header.
     */
    public void getMyInfo() {
        HttpParams map = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, map,
                new Connect.OnResponseListener() {
                    @Override
                    public void onSuccess(String result) {
                        MyInfoResult myInfoResult = new Gson().fromJson(result, MyInfoResult.class);
                        if (myInfoResult.getData() != null) {
                            SharedPreferencesUtils.save(context, "user_info", new Gson().toJson(myInfoResult.getData()));
                            // Nick and recommend name are set only when non-null, leaving the
                            // existing label text otherwise.
                            if (myInfoResult.getData().getNick() != null)
                                nick.setText(myInfoResult.getData().getNick());
                            if (myInfoResult.getData().getRecommend_name() != null) {
                                recommend.setText(myInfoResult.getData().getRecommend_name());
                            }
                            // Casts context to Activity for Glide; the logo serves as both loading
                            // placeholder and error image for the avatar.
                            Glide.with((Activity) context).load(myInfoResult.getData().getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(photo);
                        }
                        // Closes the progress dialog even when the response carries no data.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.showShortToast(context, msg);
                        dismissProgressDialog();
                    }

                });
    }
}
