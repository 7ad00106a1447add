/*
 * Shows the profile header and a table of counts for a chosen date range. Tapping time1 or time2
 * opens a year-month-day picker. A confirmed date is stored as a yyyy-MM-dd string, shown in that
 * view, and triggers businessTable, which posts both bounds to Url_businessTable and replaces the
 * table rows. initData builds the adapter over list before the first request, and getMyInfo fills
 * the header as on the other shareholder screens. initListener attaches handlers to time1 and
 * time2, so initView must have run before it.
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
import java.util.List;

public class SyhbzxCountCharActivity extends BaseActivity {

    /**
     * Rows shown by the adapter. businessTable only clears and refills this same object and never
     * reassigns it, so the adapter built over it in initData goes on showing the current rows.
     */
    private List<TstzrPartnerLevelData> list = new ArrayList<>();
    private ImageView photo;
    private TextView nick, recommend,time1,time2;
    private ListNoScrollView listNoScrollView;
    public CommonAdapter<TstzrPartnerLevelData> adapter;
    /**
     * Start and end bounds, sent as s_time and e_time. Both stay empty until a date is picked, so
     * the first request from initData sends two empty strings.
     */
    private String timeStr1="",timeStr2="";

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Each tap builds a new dialog. Confirming formats the date once for the stored bound and
        // once for the label, using the same pattern so the two match, then reloads the table with
        // whatever end bound is set at that moment.
        time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickDialog dialog = new DatePickDialog(context);
                dialog.setYearLimt(200);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_YMD);
                dialog.setMessageFormat("yyyy-MM-dd");
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        timeStr1 = TimeExchange.DateToString(date,"yyyy-MM-dd");
                        time1.setText(TimeExchange.DateToString(date,"yyyy-MM-dd"));
                        businessTable();
                    }
                });
                dialog.show();
            }
        });
        // Mirrors the time1 handler for the end bound. Picking either bound alone starts a
        // request, so the other may still be empty when it is sent.
        time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickDialog dialog = new DatePickDialog(context);
                dialog.setYearLimt(200);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_YMD);
                dialog.setMessageFormat("yyyy-MM-dd");
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        timeStr2 = TimeExchange.DateToString(date,"yyyy-MM-dd");
                        time2.setText(TimeExchange.DateToString(date,"yyyy-MM-dd"));
                        businessTable();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView)findViewById(R.id.top_title)).setText("原始股东中心");
        // content1 shows the item's name with "人" appended, and content2 shows its num unchanged.
        adapter = new CommonAdapter<TstzrPartnerLevelData>(context,list, R.layout.listview_item_me_shareholder_syhb) {
            @Override
            public void convert(ViewHolder holder, TstzrPartnerLevelData item) {
                holder.setText(R.id.content1,item.getName()+"人");
                holder.setText(R.id.content2,item.getNum());
            }
        };
        listNoScrollView.setAdapter(adapter);

        // Both requests start here. Each callback dismisses the progress dialog on its own
        // outcome, not after both finish.
        getMyInfo();
        businessTable();
    }

    /**
     * Posts the current start and end bounds. On success the rows are replaced wholesale by the
     * response data and the adapter is notified, so the table shows only the latest successful
     * response. On failure the previous rows stay and a toast shows the message.
     */
    public void businessTable(){
        HttpParams params = new HttpParams();
        params.put("s_time",timeStr1);
        params.put("e_time",timeStr2);
        Connect.getInstance().httpPost(context, WebSite.Url_businessTable, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                TstzrPartnerResult result = new Gson().fromJson(data, TstzrPartnerResult.class);
                list.clear();
                list.addAll(result.getData());
                adapter.notifyDataSetChanged();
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
     * Same profile request as on the other shareholder screens. It overwrites the "user_info"
     * preference with the returned data block and fills only the fields that are non-null.
     */
    public void getMyInfo(){
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                MyInfoResult result = new Gson().fromJson(data, MyInfoResult.class);
                if (result.getData()!=null){
                    SharedPreferencesUtils.save(context,"user_info",new Gson().toJson(result.getData()));
                    if(result.getData().getNick()!=null){
                        nick.setText(result.getData().getNick());
                    }
                    if(result.getData().getRecommend_name()!=null){
                        recommend.setText(result.getData().getRecommend_name());
                    }
                    // The logo covers loading and failed loads, and the cast relies on context
                    // being an Activity.
                    Glide.with((Activity) context).load(result.getData().getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(photo);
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
    @Override
    protected void initView() {
        photo = (ImageView) findViewById(R.id.photo);
        nick = (TextView) findViewById(R.id.nick);
        recommend = (TextView) findViewById(R.id.recommend);
        listNoScrollView = (ListNoScrollView) findViewById(R.id.listview);
        time1 = (TextView) findViewById(R.id.time1);
        time2 = (TextView) findViewById(R.id.time2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_shareholdercenter_syhbcountchar;
    }
}
