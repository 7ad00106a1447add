/*
 * Shows the agent's profit summary for a chosen month: cached profile fields in the header, the
 * total, shared and month profit amounts, and a list of profit groups, each with its own nested
 * list of typed amounts. initData fills the header from the user_info preference, binds the outer
 * adapter and then requests the summary. Picking a date in the dialog stores the year and month
 * and requests the summary again. Each response refills dataList in place, and the outer adapter
 * reads that list directly. Tapping a nested row opens AgentProfitDetailActivity with that row's
 * type and type name.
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

@SuppressLint("SetTextI18n")
public class AgentProfitActivity extends BaseActivity {

    /**
     * Backing list of the outer adapter. It is cleared and refilled but never replaced, so the
     * adapter keeps reading the same instance.
     */
    private List<ProfitTotalListData> dataList=new ArrayList<>();
    private CommonAdapter<ProfitTotalListData> adapter;
    /**
     * Reassigned each time an outer row is bound, so it only refers to the inner adapter of the
     * last row bound.
     */
    private CommonAdapter<ProfitTotalChildData>adapter2;
    private ListNoScrollView listNoScrollView;
    private TextView dateTv,monthMoney,allMoney,pay,level;
    /**
     * Year and two-digit month sent with the summary request. Both start empty, so the first
     * request from initData carries empty search fields.
     */
    private String year="",dateStr="";

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.members).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context,AgentMembersActivity.class));
            }
        });
        // dateTv must already be set by initView, or this line fails with a NullPointerException.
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
                        // The date is formatted as yyyy-MM and split on the dash. Index 0 is the
                        // four-digit year and index 1 the zero-padded month, matching the text
                        // shown in dateTv.
                        year=TimeExchange.DateToString(date,"yyyy-MM").split("-")[0];
                        dateStr=TimeExchange.DateToString(date,"yyyy-MM").split("-")[1];
                        dateTv.setText(TimeExchange.DateToString(date,"yyyy-MM"));
                        profitShowTotal();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Posts the selected month and year with type 1. On success the three amounts get a yuan
     * suffix, and the group list is replaced and redrawn.
     */
    public void profitShowTotal(){
        HttpParams params=new HttpParams();
        params.put("searchMonth",dateStr);
        params.put("searchYear",year);
        params.put("type","1");
        Connect.getInstance().httpPost(context, WebSite.Url_profitShowTotal, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                ProfitTotalResult result=new Gson().fromJson(response,ProfitTotalResult.class);
                allMoney.setText(result.getData().getTotalProfit()+"元");
                pay.setText(result.getData().getShareProfit()+"元");
                monthMoney.setText(result.getData().getTotalDateProfit()+"元");
                dataList.clear();
                dataList.addAll(result.getData().getList());
                adapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String response) {
                ToastUtil.showShortToast(context,response);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // Reads the cached user JSON with an empty-string default; the header is only filled when
        // parsing produces an object.
        MyInfoData infoData=new Gson().fromJson(SharedPreferencesUtils.get(context,"user_info","").toString(),MyInfoData.class);
        if (infoData!=null){
            level.setText(infoData.getAgent_name());
            ((TextView)findViewById(R.id.nick)).setText(infoData.getNick());
            ((TextView)findViewById(R.id.recommend)).setText(infoData.getRecommend_name());
            Glide.with(context).load(infoData.getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into((ImageView) findViewById(R.id.photo));
        }
        adapter =new CommonAdapter<ProfitTotalListData>(this,dataList,R.layout.listview_item_me_mypartner_profit) {
            @Override
            public void convert(ViewHolder holder, final ProfitTotalListData item) {
                // Rows are numbered from one: position 0 is shown as 1, followed by the separator
                // and the group name.
                holder.setText(R.id.name, holder.getPosition()+1+"、"+item.getName());
                ListNoScrollView listNoScrollView=holder.getView(R.id.listview2);
                // A new inner adapter over the group's own child list is built on every bind, so
                // the nested list always matches the row currently shown.
                adapter2 = new CommonAdapter<ProfitTotalChildData>(context, item.getChild(), R.layout.listview_item_me_mypartner_profit_item) {
                    @Override
                    public void convert(ViewHolder holder, ProfitTotalChildData item) {
                        holder.setText(R.id.name, item.getType_name());
                        holder.setText(R.id.money, item.getTotalMoney()+"");
                    }
                };
                listNoScrollView.setAdapter(adapter2);
                listNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent=new Intent(context,AgentProfitDetailActivity.class);
                        // item is the outer group captured by this listener, so position indexes
                        // that group's child list, the same list the inner adapter displays. The
                        // type becomes the detail screen's id extra and its business type filter.
                        intent.putExtra("id",item.getChild().get(position).getType());
                        intent.putExtra("name",item.getChild().get(position).getType_name());
                        startActivity(intent);
                    }
                });

            }
        };
        listNoScrollView.setAdapter(adapter);
        // The request is sent only after the adapter is attached, so the first response has a list
        // to fill.
        profitShowTotal();
    }

    @Override
    protected void initView() {
        ((TextView)findViewById(R.id.top_title)).setText("代理商中心");
        listNoScrollView=findViewById(R.id.listview);
        dateTv=findViewById(R.id.date);
        monthMoney=findViewById(R.id.month_money);
        allMoney=findViewById(R.id.allMoney);
        pay=findViewById(R.id.pay);
        level=findViewById(R.id.partner_level);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_agent_profit;
    }
}
