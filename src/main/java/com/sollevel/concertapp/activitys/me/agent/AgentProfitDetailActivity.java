/*
 * Lists paged profit detail rows for one business type, identified by the id extra and filtered by
 * a chosen month. profitDetail posts the current page, the page size, the business type and the
 * search month. The first page clears the list and inserts a synthetic header row before the data;
 * later pages append to it. Pull-to-refresh, a new date and initData all start from page 1, while
 * load-more advances page before requesting it and a failed request rolls page back. The adapter
 * styles position 0 as the header and paints the money column red on the other rows.
 */
package com.sollevel.concertapp.activitys.me.agent;

import android.annotation.SuppressLint;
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

@SuppressLint("SetTextI18n")
public class AgentProfitDetailActivity extends BaseActivity {

    /**
     * Business type sent as business_type. It comes from the id intent extra in initData and must
     * be set before the first profitDetail call.
     */
    private String id;
    private ListNoScrollView listNoScrollView;
    private CommonAdapter<ProfitDetailListData> adapter;
    private ArrayList<ProfitDetailListData> profitDetailListDataList=new ArrayList<>();
    private TextView dateTv,monthMoney,level;
    private RefreshLayout refreshLayout;
    /**
     * One-based page number sent as current; it names the page being requested or the one last
     * loaded.
     */
    private int page=1;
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
            public void onClick(View view) {
                startActivity(new Intent(context,AgentMembersActivity.class));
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
                        // A new month restarts paging, so the old rows are cleared and the header
                        // row is rebuilt.
                        page=1;
                        year=TimeExchange.DateToString(date,"yyyy-MM").split("-")[0];
                        dateStr=TimeExchange.DateToString(date,"yyyy-MM").split("-")[1];
                        dateTv.setText(TimeExchange.DateToString(date,"yyyy-MM"));
                        profitDetail();
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * Posts paging, profit_type 1, the business type and the year and month; year and dateStr stay
     * empty until a date is picked.
     */
    public void profitDetail(){
        HttpParams params=new HttpParams();
        params.put("pagesize",""+ Config.PageSize);
        params.put("current",""+page);
        params.put("profit_type","1");
        params.put("business_type",id);
        params.put("searchMonth",dateStr);
        params.put("searchYear",year);
        Connect.getInstance().httpPost(context, WebSite.Url_profitDetail, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                ProfitDetailResult result=new Gson().fromJson(response,ProfitDetailResult.class);
                // On page 1 the list is rebuilt with a header row whose fields hold column titles,
                // so it renders with the same item layout as the data rows. For example, a first
                // page of 10 results gives 11 items, and a second page of 10 more gives 21.
                if (page==1){
                    profitDetailListDataList.clear();
                    // header row shown as the first list item
                    ProfitDetailListData listData=new ProfitDetailListData();
                    listData.setMember_name("姓名");
                    listData.setText_level("来源");
                    listData.setBusiness_type("类型");
                    listData.setMoney("利润");
                    listData.setCreate_time("时间");
                    profitDetailListDataList.add(listData);
                }
                // The month total is overwritten by every page's response, not only the first.
                monthMoney.setText(result.getData().getTotalMoney());
                profitDetailListDataList.addAll(result.getData().getList());
                adapter.notifyDataSetChanged();
                // Both indicators are finished because this one callback serves refresh and
                // load-more and doesn't track which one started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String response) {
                ToastUtil.showShortToast(context,response);
                // Undoes the increment made by onLoadmore. If page 2 fails, page returns to 1, so
                // the next load-more asks for page 2 again; page never drops below one.
                if (page>1){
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
        id=getIntent().getStringExtra("id");
        ((TextView)findViewById(R.id.fee_name)).setText(getIntent().getStringExtra("name")+"利润明细表");
        MyInfoData infoData=new Gson().fromJson(SharedPreferencesUtils.get(context,"user_info","").toString(),MyInfoData.class);
        if (infoData!=null){
            level.setText(infoData.getAgent_name());
            ((TextView)findViewById(R.id.nick)).setText(infoData.getNick());
            ((TextView)findViewById(R.id.recommend)).setText(infoData.getRecommend_name());
            Glide.with(context).load(infoData.getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into((ImageView) findViewById(R.id.photo));
        }
        adapter =new CommonAdapter<ProfitDetailListData>(this,profitDetailListDataList,R.layout.listview_item_me_agent_profit_detail) {
            @Override
            public void convert(ViewHolder holder, ProfitDetailListData item) {
                // Once page 1 has loaded, position 0 holds the header row. It gets the dark colour
                // on all five columns, while data rows only recolour the money column.
                if (holder.getPosition()==0){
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
        profitDetail();
    }

    @Override
    protected void initView() {
        ((TextView)findViewById(R.id.top_title)).setText("代理商中心");
        listNoScrollView=findViewById(R.id.listview);
        dateTv=findViewById(R.id.date);
        monthMoney=findViewById(R.id.month_money);
        level=findViewById(R.id.partner_level);
        refreshLayout=findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Increments first so the request asks for the next page; onFailure rolls it back.
                page++;
                profitDetail();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 1 so the response clears the list and re-adds the header.
                page=1;
                profitDetail();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_agent_profit_detail;
    }
}
