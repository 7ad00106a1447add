/*
 * Shows the broker's profit summary: the profile read from the "user_info" preference JSON, three
 * money totals, and a two-level list of profit groups whose child rows open
 * JjsProfitDetailActivity. initView binds the widgets, initListener wires the buttons and the
 * month picker, and initData builds the list adapter and makes the first profitShowTotal request.
 * initListener dereferences dateTv, so it relies on initView having run first. The year and
 * dateStr fields hold the chosen month, and each request sends them. Each successful response
 * refills dataList and redraws the outer list.
 */
package com.sollevel.concertapp.activitys.me.jjs;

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
import com.sollevel.concertapp.info.CanExamResult;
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

/**
 * 经纪人
 */

public class JjsProfitActivity extends BaseActivity {

    private ListNoScrollView listNoScrollView;
    /**
     * Outer adapter over dataList, one row per profit group, each row holding its own inner list
     * of children.
     */
    private CommonAdapter<ProfitTotalListData> adapter;
    /**
     * Reassigned on every outer convert call, so it only ever refers to the inner adapter built
     * most recently.
     */
    private CommonAdapter<ProfitTotalChildData>adapter2;
    private TextView level;
    private TextView dateTv;
    private TextView monthMoney;
    private TextView allMoney;
    private TextView pay;
    /**
     * Backing list handed to the outer adapter; responses clear and refill this same instance
     * rather than replacing it, then call notifyDataSetChanged.
     */
    private List<ProfitTotalListData>dataList=new ArrayList<>();

    /**
     * Both start empty, so the request made from initData sends empty searchYear and searchMonth;
     * only the date picker sets them.
     */
    private String year="",dateStr="";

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
                // Opens the member list screen; nothing is passed with the intent.
                startActivity(new Intent(context, AgentMembersActivity.class));
            }
        });
        // This view and identify_info both run the same exam-status check.
        findViewById(R.id.rel_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 endExam();
            }
        });
        findViewById(R.id.identify_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endExam();
            }
        });
        dateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, so no picker state carries over between
                // taps.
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
                        // The "yyyy-MM" string splits on "-" into the four-digit year at index 0
                        // and the two-digit, zero-padded month at index 1.
                        year= TimeExchange.DateToString(date,"yyyy-MM").split("-")[0];
                        dateStr= TimeExchange.DateToString(date,"yyyy-MM").split("-")[1];
                        dateTv.setText(TimeExchange.DateToString(date,"yyyy-MM"));
                        // Reloads the totals and group list for the chosen month.
                        profitShowTotal();
                    }
                });
                dialog.show();
            }
        });
    }
    /**
     * Posts to Url_canExam with no parameters and routes on the reply. Only a data type of "3"
     * acts: is_send "0" opens ExamInfoSendActivity, "1" opens ExamInfoActivity, and any other
     * value starts nothing.
     */
    public void endExam(){
        HttpParams params=new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_canExam, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                CanExamResult canExamResult=new Gson().fromJson(result,CanExamResult.class);
                if (canExamResult.getData().getType().equals("3")){
                    if (canExamResult.getData().getIs_send().equals("0")) {
                        startActivity(new Intent(context, ExamInfoSendActivity.class));
                        finish();
                    } else if (canExamResult.getData().getIs_send().equals("1")) {
                        startActivity(new Intent(context, ExamInfoActivity.class));
                        finish();
                    }
                }
                // The screen closes only when an exam screen was started. On failure it stays
                // open and shows a toast.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context,msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Posts the chosen year and month with a constant type of "2" and fills the three totals and
     * the group list from the reply.
     */
    public void profitShowTotal(){
        HttpParams params=new HttpParams();
        params.put("searchMonth",dateStr);
        params.put("searchYear",year);
        params.put("type","2");
        Connect.getInstance().httpPost(context, WebSite.Url_profitShowTotal, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                ProfitTotalResult profitTotalResult=new Gson().fromJson(result,ProfitTotalResult.class);
                // Each total is shown with the 元 unit appended to the server value.
                allMoney.setText(profitTotalResult.getData().getTotalProfit()+"元");
                pay.setText(profitTotalResult.getData().getShareProfit()+"元");//等待分成利润
                monthMoney.setText(profitTotalResult.getData().getTotalDateProfit()+"元");
                // Clear then addAll, so the list shows only the latest month's groups and never
                // accumulates across requests.
                dataList.clear();
                dataList.addAll(profitTotalResult.getData().getList());
                adapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context,msg);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // Reads the cached profile JSON, with an empty-string default; the null check skips the
        // profile fields when nothing was parsed.
        MyInfoData myInfoData=new Gson().fromJson(SharedPreferencesUtils.get(context,"user_info","").toString(),MyInfoData.class);
        if (myInfoData!=null){
            level.setText(myInfoData.getBroker_name());
            ((TextView)findViewById(R.id.nick)).setText(myInfoData.getNick());
            ((TextView)findViewById(R.id.recommend)).setText(myInfoData.getRecommend_name());
            Glide.with(context).load(myInfoData.getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into((ImageView) findViewById(R.id.photo));
        }
        adapter=new CommonAdapter<ProfitTotalListData>(JjsProfitActivity.this,dataList,R.layout.listview_item_me_mypartner_profit) {
            @Override
            public void convert(final ViewHolder helper, ProfitTotalListData item) {
                // Numbers rows from one: position 0 with name A shows "1、A".
                helper.setText(R.id.name,helper.getPosition()+1+"、"+item.getName());
                final ListNoScrollView view=helper.getView(R.id.listview2);
                // The inner list is rebuilt from that row's children each time the row is bound.
                adapter2=new CommonAdapter<ProfitTotalChildData>(context,dataList.get(helper.getPosition()).getChild(),R.layout.listview_item_me_mypartner_profit_item) {
                    @Override
                    public void convert(ViewHolder holder, ProfitTotalChildData item) {
                        holder.setText(R.id.name,item.getType_name());
                        holder.setText(R.id.money,item.getTotalMoney()+"");
                    }
                };
                view.setAdapter(adapter2);
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent=new Intent(context,JjsProfitDetailActivity.class);
                            // The row position is read at click time; the child's type becomes the
                            // "id" extra and its type_name the "name" extra, which the detail
                            // screen uses as business_type and title.
                            intent.putExtra("id",dataList.get(helper.getPosition()).getChild().get(position).getType());
                            intent.putExtra("name",dataList.get(helper.getPosition()).getChild().get(position).getType_name());
                        startActivity(intent);
                    }
                });
            }
        };
        listNoScrollView.setAdapter(adapter);
        // First load, sent with the empty year and month.
        profitShowTotal();
    }
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("经纪师中心");
        listNoScrollView= (ListNoScrollView) findViewById(R.id.listview);
        dateTv=(TextView)findViewById(R.id.date);
        monthMoney=(TextView)findViewById(R.id.month_money);
        allMoney=(TextView)findViewById(R.id.allMoney);
        pay=(TextView)findViewById(R.id.pay);
        // The broker name from the profile goes into this view in initData.
        level=(TextView)findViewById(R.id.partner_level);
    }

    @Override
    protected int getLayoutId() {
        // Layout that must contain every view id looked up in initView and initListener.
        return R.layout.activity_me_jjs_profit;
    }
}
