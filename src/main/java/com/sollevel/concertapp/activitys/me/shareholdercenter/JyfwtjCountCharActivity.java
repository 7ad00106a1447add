/*
 * Shows the signed-in user's profile header and a numbered list of name and num pairs from the run
 * service table endpoint, limited by a start and end date the user chooses. initView looks up the
 * views, initListener wires the back button and two date labels, and initData builds the adapter
 * and sends the profile and table requests. Both date strings are shared by the pickers and
 * runServiceTable: confirming a date stores one bound, updates its label and refetches with both.
 * Each successful response refills the list the adapter was built on, and every callback closes
 * the progress dialog.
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
import com.sollevel.concertapp.info.TstzrPartnerLevelData;
import com.sollevel.concertapp.info.TstzrPartnerResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.TimeExchange;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ListNoScrollView;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Date;

public class JyfwtjCountCharActivity extends BaseActivity {

    private ImageView photo;
    private TextView nick;
    private TextView recommend;
    private ListNoScrollView listNoScrollView;
    public CommonAdapter<TstzrPartnerLevelData> adapter;
    private TextView time1;
    private TextView time2;
    /**
     * Start and end bounds sent as s_time and e_time; both begin empty and change only when the
     * matching picker is confirmed.
     */
    private String timeStr1 = "";
    private String timeStr2 = "";

    /**
     * Backing list owned by the adapter created in initData; runServiceTable clears and refills
     * this same instance, so the field must not be reassigned.
     */
    private ArrayList<TstzrPartnerLevelData> profitDetailListDataList = new ArrayList<>();

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // time1 and time2 must already be assigned by initView, or these listener calls throw.
        time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(context);
                //设置上下年分限制
                dialog.setYearLimt(200);

                dialog.setTitle("选择时间");

                dialog.setType(DateType.TYPE_YMD);

                // Matches the DateToString pattern below, so the dialog, the label and the posted
                // value share one date format.
                dialog.setMessageFormat("yyyy-MM-dd");

                //设置选择回调
                dialog.setOnChangeLisener(null);

                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // Only the start bound changes; the end bound keeps its last value and the
                        // refetch sends both.
                        timeStr1 = TimeExchange.DateToString(date, "yyyy-MM-dd");
                        time1.setText(TimeExchange.DateToString(date, "yyyy-MM-dd"));
                        runServiceTable();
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
                        // Mirror of the start picker: updates only the end bound, then refetches
                        // with both bounds.
                        timeStr2 = TimeExchange.DateToString(date, "yyyy-MM-dd");
                        time2.setText(TimeExchange.DateToString(date, "yyyy-MM-dd"));
                        runServiceTable();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("原始股东中心");
        adapter = new CommonAdapter<TstzrPartnerLevelData>(
                context,
                profitDetailListDataList,
                R.layout.listview_item_me_shareholder_jyfwtj) {
            @Override
            public void convert(ViewHolder viewHolder, TstzrPartnerLevelData item) {
                // The row number is the adapter position plus one, so the first row shows 1 and
                // the tenth shows 10; it follows list order, not any field of the item.
                viewHolder.setText(R.id.count, (viewHolder.getPosition()+1)+"");
                viewHolder.setText(R.id.name, item.getName());
                viewHolder.setText(R.id.num, item.getNum());
            }
        };
        // Adapter is created and attached before runServiceTable runs, since that method's success
        // callback calls notifyDataSetChanged on it.
        listNoScrollView.setAdapter(adapter);
        getMyInfo();
        runServiceTable();
    }

    @Override
    protected void initView() {
        photo = ((ImageView) findViewById(R.id.photo));
        nick = ((TextView) findViewById(R.id.nick));
        recommend = ((TextView) findViewById(R.id.recommend));
        listNoScrollView = findViewById(R.id.listview);
        time1 = findViewById(R.id.time1);
        time2 = findViewById(R.id.time2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_shareholdercenter_jyfwtj;
    }

    /**
     * Posts both date bounds to Url_runServiceTable; on success the parsed rows replace the list,
     * on failure the message is shown as a short toast and the rows already shown are kept.
     */
    public void runServiceTable() {
        HttpParams map = new HttpParams();
        map.put("s_time", timeStr1);
        map.put("e_time", timeStr2);
        Connect.getInstance().httpPost(context, WebSite.Url_runServiceTable, map,
                new Connect.OnResponseListener() {
                    @Override
                    public void onSuccess(String result) {
                        TstzrPartnerResult tstzrPartnerResult = new Gson().fromJson(result, TstzrPartnerResult.class);
                        // Clearing first makes each response replace the rows, so the numbering
                        // restarts at 1 and no rows are duplicated across refetches.
                        profitDetailListDataList.clear();
                        profitDetailListDataList.addAll(tstzrPartnerResult.getData());
                        adapter.notifyDataSetChanged();
                        // Called in both callbacks so the dialog closes whichever way the request
                        // ends.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.showShortToast(context, msg);
                        dismissProgressDialog();
                    }

                });
    }

    /**
     * Fetches the user's own profile with no parameters, saves the data as JSON under the
     * user_info preference key, and fills the header views.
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
                            // Nick and recommend name are updated only when present, so a missing
                            // value keeps the current label text.
                            if (myInfoResult.getData().getNick() != null)
                                nick.setText(myInfoResult.getData().getNick());
                            if (myInfoResult.getData().getRecommend_name() != null) {
                                recommend.setText(myInfoResult.getData().getRecommend_name());
                            }
                            // Requires context to be an Activity for the cast; the logo is shown
                            // while loading and when the avatar cannot be loaded.
                            Glide.with((Activity) context).load(myInfoResult.getData().getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(photo);
                        }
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
