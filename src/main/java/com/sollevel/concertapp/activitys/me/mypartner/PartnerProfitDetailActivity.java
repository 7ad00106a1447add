/*
 * Shows one business type's profit rows as a paged list, filtered by a month picked in a date
 * dialog, along with the user's partner details read from stored preferences. The page field is
 * state shared by three triggers: pull-to-refresh and a date pick set it to 1, and load-more adds
 * one. profitDetail() then sends it and appends rows, or undoes the step if the request fails.
 * initView must run before initListener and initData, because both use the views it looks up.
 */
package com.sollevel.concertapp.activitys.me.mypartner;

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

public class PartnerProfitDetailActivity extends BaseActivity {

    private ListNoScrollView listNoScrollView;//显示列表

    /**
     * Backing list for the adapter. After the first page loads, index 0 holds the header row,
     * followed by the server rows gathered from every page loaded so far.
     */
    private ArrayList<ProfitDetailListData> profitDetailListDataList=new ArrayList<ProfitDetailListData>();
    private CommonAdapter<ProfitDetailListData> adapter;

    private TextView dateTv;
    private TextView monthMoney;
    private TextView level;

    private RefreshLayout refreshLayout;

    /**
     * One-based page number, sent as "current". It must be set before profitDetail() is called,
     * because the success callback uses page == 1 to decide whether to clear the list.
     */
    private int page=1;
    private String id;//分利类型id

    /**
     * Both start empty, so requests sent before any date is picked carry empty searchYear and
     * searchMonth values.
     */
    private String year="";
    private String dateStr="";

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
                startActivity(new Intent(context,AgentMembersActivity.class));
            }
        });

        dateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(context);
                //设置上下年分限制
                dialog.setYearLimt(200);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_YMD);
                dialog.setMessageFormat("yyyy-MM");
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // Resetting to page 1 makes the response clear the old rows and put the
                        // header back before the filtered rows are added.
                        page=1;
                        // Splitting the "yyyy-MM" text on "-" puts the year at index 0 and the
                        // month at index 1, and the month keeps its leading zero, for example
                        // "03".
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
     * Posts the current page, the page size, a fixed profit_type, the business type id from the
     * intent and the month filter. It then parses the reply with Gson into the shared list and
     * ends whichever refresh or load-more gesture started it.
     */
    public void profitDetail(){
        HttpParams params=new HttpParams();
        params.put("pagesize",Config.PageSize+"");
        params.put("current",page+"");
        params.put("profit_type","3");
        // id comes from the launching intent's "id" extra. It is null if that extra was not
        // supplied.
        params.put("business_type",id);
        params.put("searchMonth",dateStr);
        params.put("searchYear",year);
        Connect.getInstance().httpPost(context, WebSite.Url_profitDetail, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                ProfitDetailResult profitDetailResult=new Gson().fromJson(response,ProfitDetailResult.class);
                // Only the first page replaces the list. Later pages are appended to the rows
                // already shown.
                if (page==1){
                    profitDetailListDataList.clear();
                }
                // The header is an ordinary data item added before the first page's rows. convert()
                // styles position 0 as the header.
                ProfitDetailListData title=new ProfitDetailListData();
                title.setMember_name("姓名");
                title.setText_level("来源");
                title.setBusiness_type("类型");
                title.setMoney("利润");
                title.setCreate_time("时间");
                // The total is overwritten by every successful response, including load-more
                // pages.
                monthMoney.setText(profitDetailResult.getData().getTotalMoney());
                if (page==1){
                    profitDetailListDataList.add(title);
                }
                profitDetailListDataList.addAll(profitDetailResult.getData().getList());
                adapter.notifyDataSetChanged();

                // Both finish calls are made because this one method serves both refresh and
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                // On failure the list stays as it is and a load-more page step is undone, apart from the toast.
                if (page>1){
                    // For example, a load-more from page 2 asks for page 3. If that fails, page
                    // drops back to 2, so the next load-more asks for page 3 again. A failed first
                    // page stays at 1.
                    page--;
                }
                ToastUtil.showShortToast(context,error);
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
        Gson gson=new Gson();
        // Reads the cached user JSON stored under "user_info". An empty stored value makes Gson
        // return null, and the check below then skips filling the profile views.
        MyInfoData myInfoData=gson.fromJson(SharedPreferencesUtils.get(context,"user_info","").toString(), MyInfoData.class);
        if(myInfoData!=null) {
            level.setText(myInfoData.getPartner_name());
            ((TextView)findViewById(R.id.nick)).setText(myInfoData.getNick());
            ((TextView)findViewById(R.id.recommend)).setText(myInfoData.getRecommend_name());
            // Loads the avatar with the logo as both the placeholder and the error image.
            // dontAnimate turns off Glide's crossfade.
            Glide.with(context)
                    .load(myInfoData.getAvatar())
                    .placeholder(R.mipmap.logo)
                    .error(R.mipmap.logo)
                    .dontAnimate()
                    .into((ImageView)findViewById(R.id.photo));
        }

        // The adapter binds four fields of each item. Position 0, the header, gets the dark colour
        // in all four columns; every other row only has its money column recoloured red.
        adapter=new CommonAdapter<ProfitDetailListData>(this,profitDetailListDataList,R.layout.listview_item_me_mypartner_profit_detail) {
            @Override
            public void convert(ViewHolder holder, ProfitDetailListData item) {

                if(holder.getPosition()==0){
                    holder.setTextColor(R.id.name,getResources().getColor(R.color.black_333333));
                    holder.setTextColor(R.id.type,getResources().getColor(R.color.black_333333));
                    holder.setTextColor(R.id.money,getResources().getColor(R.color.black_333333));
                    holder.setTextColor(R.id.time,getResources().getColor(R.color.black_333333));
                } else {
                    holder.setTextColor(R.id.money,getResources().getColor(R.color.red_E6212A));
                }

                holder.setText(R.id.name,item.getMember_name());
                holder.setText(R.id.type,item.getBusiness_type());
                holder.setText(R.id.money,item.getMoney());
                holder.setText(R.id.time,item.getCreate_time());
            }
        };

        listNoScrollView.setAdapter(adapter);

        listNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // First load: page 1 with no month filter.
        profitDetail();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("合伙人中心");

        listNoScrollView=(ListNoScrollView) findViewById(R.id.listview);

        dateTv=(TextView) findViewById(R.id.date);

        monthMoney=(TextView) findViewById(R.id.month_money);

        level=(TextView) findViewById(R.id.partner_level);

        refreshLayout=(RefreshLayout) findViewById(R.id.refreshLayout);

        // One listener handles both gestures. Each one changes page first and then calls the same
        // request method.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The increment happens before the request; profitDetail() undoes it if the
                // request fails.
                page++;
                profitDetail();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                profitDetail();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_mypartner_profit_detail;
    }
}
