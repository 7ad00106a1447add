/*
 * Shows a paged, month-filterable table of profit records for one business type, whose id and name
 * come from the intent extras "id" and "name". The page, year and dateStr fields drive every
 * profitDetail request. Pull-to-refresh and the date picker reset page to 1, load-more increments
 * it, and a failed request rolls it back. A page-1 response clears the list and inserts a
 * synthetic column-header row at index 0, which the adapter draws in dark text. Later pages append
 * only.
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

public class JjsProfitDetailActivity extends BaseActivity {

    private ListNoScrollView listNoScrollView;
    private CommonAdapter<ProfitDetailListData> adapter;
    private TextView level;
    private TextView dateTv;
    private TextView monthMoney;
    /**
     * Business type from the "id" extra, sent as business_type; it is set in initData before the
     * first request.
     */
    private String id;
    /**
     * After a page-1 load, index 0 is the header row, so real records start at index 1.
     */
    private ArrayList<ProfitDetailListData>profitDetailListDataList=new ArrayList<>();
    private com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;

    /**
     * One-based page number sent as "current"; it is changed before each request is sent.
     */
    private int page=1;
    /**
     * Both start empty, so the first request sends no month filter until one is picked.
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
                startActivity(new Intent(context, AgentMembersActivity.class));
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
                        year= TimeExchange.DateToString(date,"yyyy-MM").split("-")[0];
                        dateStr= TimeExchange.DateToString(date,"yyyy-MM").split("-")[1];
                        dateTv.setText(TimeExchange.DateToString(date,"yyyy-MM"));
                        // Resets paging so the response for the new month clears the list and
                        // re-adds the header row.
                        page=1;
                        profitDetail();
                    }
                });
                dialog.show();
            }
        });
    }

    public void profitDetail(){
        HttpParams params=new HttpParams();
        // Page size comes from Config.PageSize and is sent as a string.
        params.put("pagesize",Config.PageSize+"");
        params.put("current",page+"");
        // profit_type is fixed at "2" for this screen.
        params.put("profit_type","2");
        params.put("business_type",id);
        params.put("searchMonth",dateStr);
        params.put("searchYear",year);
        Connect.getInstance().httpPost(context, WebSite.Url_profitDetail, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                ProfitDetailResult profitDetailResult=new Gson().fromJson(result,ProfitDetailResult.class);
                // Only page 1 replaces the content; any other page appends to what is already
                // shown.
                if (page==1){
                    profitDetailListDataList.clear();
                }
                //先加一条假的表头数据
                ProfitDetailListData profitDetailListData=new ProfitDetailListData();
                // The header row is built on every response but added only for page 1, where it
                // goes in before the records.
                profitDetailListData.setMember_name("姓名");
                profitDetailListData.setText_level("来源");
                profitDetailListData.setBusiness_type("类型");
                profitDetailListData.setMoney("利润");
                profitDetailListData.setCreate_time("时间");
                // The month total is shown exactly as the server sends it, with no unit appended.
                monthMoney.setText(profitDetailResult.getData().getTotalMoney());
                if (page==1){
                    profitDetailListDataList.add(profitDetailListData);
                }
                profitDetailListDataList.addAll(profitDetailResult.getData().getList());
                adapter.notifyDataSetChanged();
                // Both spinners are stopped, since the same callback serves refresh, load-more and
                // the date picker.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                // Undoes the increment from load-more: if loading page 3 fails, page returns to 2,
                // so the next load-more asks for page 3 again.
                if (page>1){
                    page--;
                }
                ToastUtil.showShortToast(context,msg);
                dismissProgressDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    protected void initData() {
        id= getIntent().getStringExtra("id");
        ((TextView)findViewById(R.id.fee_name)).setText(getIntent().getStringExtra("name")+"利润明细表");
        MyInfoData myInfoData=new Gson().fromJson(SharedPreferencesUtils.get(context,"user_info","").toString(),MyInfoData.class);
        if (myInfoData!=null){
            level.setText(myInfoData.getBroker_name());
            ((TextView)findViewById(R.id.nick)).setText(myInfoData.getNick());
            ((TextView)findViewById(R.id.recommend)).setText(myInfoData.getRecommend_name());
            Glide.with(context).load(myInfoData.getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into((ImageView) findViewById(R.id.photo));
        }
        // The adapter is bound to profitDetailListDataList, which profitDetail mutates in place.
        adapter=new CommonAdapter<ProfitDetailListData>(JjsProfitDetailActivity.this,profitDetailListDataList,R.layout.listview_item_me_agent_profit_detail) {
            @Override
            public void convert(ViewHolder holder, ProfitDetailListData item) {
                // Position 0 is the header row, so all five columns are set dark; for every other
                // row only the money column is set, in red.
                if (holder.getPosition()==0) {
                    holder.setTextColor(R.id.from,getResources().getColor(R.color.black_333333));
                    holder.setTextColor(R.id.name,getResources().getColor(R.color.black_333333));
                    holder.setTextColor(R.id.type,getResources().getColor(R.color.black_333333));
                    holder.setTextColor(R.id.money,getResources().getColor(R.color.black_333333));
                    holder.setTextColor(R.id.time,getResources().getColor(R.color.black_333333));
                }else {
                    holder.setTextColor(R.id.money,getResources().getColor(R.color.red_E6212A));
                }
                holder.setText(R.id.from, item.getText_level());
                holder.setText(R.id.name, item.getMember_name());
                holder.setText(R.id.type, item.getBusiness_type());
                holder.setText(R.id.money, item.getMoney());
                holder.setText(R.id.time, item.getCreate_time());
            }
        };
        listNoScrollView.setAdapter(adapter);
        listNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // First load for page 1 with no month filter.
        profitDetail();
    }
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("经纪师中心");
        listNoScrollView= (ListNoScrollView) findViewById(R.id.listview);
        dateTv=(TextView)findViewById(R.id.date);
        monthMoney=(TextView)findViewById(R.id.month_money);
        level=(TextView)findViewById(R.id.partner_level);
        // The refresh layout's callbacks only adjust page and call profitDetail; the spinners are
        // stopped in profitDetail's callbacks.
        refreshLayout=(com.scwang.smartrefresh.layout.api.RefreshLayout)findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Increments before requesting; onFailure decrements it again if the request
                // fails.
                page++;
                profitDetail();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts at page 1, which clears the list on success.
                page=1;
                profitDetail();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Layout that must provide the refreshLayout and list ids looked up in initView.
        return R.layout.activity_me_jjs_profit_detail;
    }
}
