/*
 * Shows the signed-in user's profile header and a list of per-row counts from the three-level
 * table endpoint, filtered by a start and end date the user picks. initView binds the views,
 * initListener wires the back button and the two date labels, and initData builds the list adapter
 * and sends both requests. The two date strings are shared state: confirming either date stores
 * it, updates its label and calls threeLevelTable again, which always sends both current values.
 * Each successful response replaces the contents of the list the adapter was built on, and every
 * callback closes the progress dialog.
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
import com.sollevel.concertapp.info.ThreeLevelData;
import com.sollevel.concertapp.info.ThreeLevelResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.TimeExchange;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ListNoScrollView;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AgentCountCharActivity extends BaseActivity {
    private ImageView photo;
    private TextView nick;
    private TextView recommend;
    private ListNoScrollView listNoScrollView;
    public CommonAdapter<ThreeLevelData> adapter;
    /**
     * Backing list handed to the adapter in initData; threeLevelTable clears and refills this same
     * instance, so assigning a new list to the field would leave the adapter showing the old one.
     */
    private List<ThreeLevelData> list = new ArrayList<>();
    private TextView time1;
    private TextView time2;
    /**
     * Start and end bounds sent as s_time and e_time; each stays empty until a date is confirmed
     * in its picker, so the first request from initData carries empty values for both.
     */
    private String timeStr1 = "";
    private String timeStr2 = "";


    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Relies on initView having run first, since time1 and time2 are assigned there and a null
        // label here would throw.
        time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(context);
                //设置上下年分限制
                dialog.setYearLimt(200);

                dialog.setTitle("选择时间");

                dialog.setType(DateType.TYPE_YMD);

                // Same pattern as the DateToString calls below, so the dialog, the label and the
                // request value all use one date format.
                dialog.setMessageFormat("yyyy-MM-dd");

                //设置选择回调
                dialog.setOnChangeLisener(null);

                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // Only the start bound changes here; the end bound keeps its last value,
                        // and the refetch sends both together.
                        timeStr1 = TimeExchange.DateToString(date, "yyyy-MM-dd");
                        time1.setText(TimeExchange.DateToString(date, "yyyy-MM-dd"));
                        threeLevelTable();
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
                        // Mirror of the start picker: confirming here changes only the end bound
                        // before refetching with both bounds.
                        timeStr2 = TimeExchange.DateToString(date, "yyyy-MM-dd");
                        time2.setText(TimeExchange.DateToString(date, "yyyy-MM-dd"));
                        threeLevelTable();
                    }
                });
                dialog.show();
            }
        });

    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("原始股东中心");
        // Each row shows four fields of one ThreeLevelData, each followed by the 人 suffix, so a
        // count of 3 displays as 3人.
        adapter = new CommonAdapter<ThreeLevelData>(
                context,
                list,
                R.layout.listview_item_me_shareholder_partner_detail) {
            @Override
            public void convert(ViewHolder viewHolder, ThreeLevelData item) {
                viewHolder.setText(R.id.content1, item.getName() + "人");
                viewHolder.setText(R.id.content2, item.getAgent_num() + "人");
                viewHolder.setText(R.id.content3, item.getBroker_num() + "人");
                viewHolder.setText(R.id.content4, item.getApply_num() + "人");
            }
        };
        listNoScrollView.setAdapter(adapter);
        // The adapter is created above before these requests, because threeLevelTable's success
        // callback calls notifyDataSetChanged on it; the two requests are independent and each
        // closes the progress dialog on its own outcome.
        getMyInfo();
        threeLevelTable();
    }

    @Override
    protected void initView() {
        photo = ((ImageView) findViewById(R.id.photo));
        nick = ((TextView) findViewById(R.id.nick));
        recommend = ((TextView) findViewById(R.id.recommend));
        listNoScrollView= findViewById(R.id.listview);
        time1=findViewById(R.id.time1);
        time2=findViewById(R.id.time2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_shareholdercenter_agentcountchar;
    }

    /**
     * Posts both date bounds to Url_threeLevelTable; on success the parsed rows replace the list,
     * on failure the message is shown as a short toast and the rows already shown stay in place.
     */
    public void threeLevelTable() {
        HttpParams map = new HttpParams();
        map.put("s_time",timeStr1);
        map.put("e_time",timeStr2);
        Connect.getInstance().httpPost(context, WebSite.Url_threeLevelTable, map,
                new Connect.OnResponseListener() {
                    @Override
                    public void onSuccess(String result) {
                        ThreeLevelResult threeLevelResult = new Gson().fromJson(result, ThreeLevelResult.class);
                        // Clearing before adding makes each response replace the rows rather than
                        // append, so changing a date several times never stacks duplicate rows.
                        list.clear();
                        list.addAll(threeLevelResult.getData());
                       adapter.notifyDataSetChanged();
                        // Called in both callbacks so the dialog closes whether the request
                        // succeeds or fails.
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
     * Fetches the user's own profile with no parameters, caches the data part as JSON under the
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
                            // Nick and recommend name are written only when present, so a missing
                            // value keeps whatever text the label already shows.
                            if (myInfoResult.getData().getNick() != null)
                                nick.setText(myInfoResult.getData().getNick());
                            if (myInfoResult.getData().getRecommend_name() != null) {
                                recommend.setText(myInfoResult.getData().getRecommend_name());
                            }
                            // The cast requires context to be an Activity; the logo is shown while
                            // the avatar loads and stays if loading fails.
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
