/*
 * Shows the partner's income summary for a chosen month: three totals and a two-level list of
 * income groups and their types. initData fills the header from the "user_info" JSON cached by
 * MyPartnerActivity, builds the nested list adapter and loads the totals. Picking a date stores
 * the year and month, then reloads through profitShowTotal. Each response replaces the list
 * contents. Tapping an inner row opens PartnerProfitDetailActivity for that income type.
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

//合伙人中心-收益汇总
public class PartnerProfitActivity extends BaseActivity {
    /**
     * Outer rows; each ProfitTotalListData carries its own child list, which becomes an inner list
     * when the row is bound.
     */
    private List<ProfitTotalListData> dataList = new ArrayList<>();
    private CommonAdapter<ProfitTotalListData> adapter;
    /**
     * Reassigned on every outer row bind, so it only ever refers to the inner adapter of the row
     * bound most recently.
     */
    private CommonAdapter<ProfitTotalChildData> adapter2;

    private ListNoScrollView listNoScrollView;
    private TextView monthMoney,allMoney,pay,dateTv,level;

    /**
     * Both start empty, so the first request from initData sends empty searchYear and searchMonth;
     * they change only after a date is picked.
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
                // The picker allows a wide year range and shows year-month-day wheels, but only
                // the year and month of the chosen date are used.
                dialog.setYearLimt(200);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_YMD);
                dialog.setMessageFormat("yyyy-MM");
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // The date is formatted as yyyy-MM and split on "-", so index 0 is the
                        // four-digit year and index 1 the two-digit, zero-padded month.
                        year=TimeExchange.DateToString(date,"yyyy-MM").split("-")[0];
                        dateStr=TimeExchange.DateToString(date,"yyyy-MM").split("-")[1];

                        dateTv.setText(TimeExchange.DateToString(date,"yyyy-MM"));
                        // Reloads right after the picked month is shown, so the totals and list
                        // match the label.
                        profitShowTotal();
                    }
                });
                dialog.show();
            }
        });
    }
    //合伙人收益汇总
    public void profitShowTotal(){
        HttpParams params = new HttpParams();
        // Month and year go as separate strings; type is always "3" for this screen.
        params.put("searchMonth",dateStr);
        params.put("searchYear",year);
        params.put("type","3");
        Connect.getInstance().httpPost(context, WebSite.Url_profitShowTotal, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                ProfitTotalResult result = new Gson().fromJson(data, ProfitTotalResult.class);

                // Each total is shown with the 元 suffix appended to the server value.
                allMoney.setText(result.getData().getTotalProfit()+"元");
                pay.setText(result.getData().getShareProfit()+"元");
                monthMoney.setText(result.getData().getTotalDateProfit()+"元");

                // Clears before adding, so switching months replaces the rows instead of stacking
                // them.
                dataList.clear();
                dataList.addAll(result.getData().getList());
                adapter.notifyDataSetChanged();

                dismissProgressDialog();
            }
            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context,error);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // Reads the cached profile; the header stays as laid out when nothing usable is cached,
        // since info is null-checked.
        MyInfoData info = new Gson().fromJson(SharedPreferencesUtils.get(context,"user_info","").toString(),MyInfoData.class);
        if(null != info){
            level.setText(info.getPartner_name());

            ((TextView)findViewById(R.id.nick)).setText(info.getNick());
            ((TextView)findViewById(R.id.recommend)).setText(info.getRecommend_name());
            // 头像
            Glide.with(context)
                    .load(info.getAvatar())
                    .placeholder(R.mipmap.logo)
                    .error(R.mipmap.logo)
                    .dontAnimate()
                    .into(((ImageView)findViewById(R.id.photo)));
        }

        adapter = new CommonAdapter<ProfitTotalListData>(this,dataList, R.layout.listview_item_me_mypartner_profit) {
            @Override
            public void convert(ViewHolder helper, ProfitTotalListData item) {
                // Rows are numbered from 1, for example position 0 shows "1、" before the group
                // name.
                helper.setText(R.id.name,(helper.getPosition()+1)+"、"+item.getName());
                ListNoScrollView listNoScrollView2 = helper.getView(R.id.listview2);

                // A fresh inner adapter is built over this row's child list at each bind, so
                // recycled row views always show their current row's children.
                adapter2 = new CommonAdapter<ProfitTotalChildData>(context,dataList.get(helper.getPosition()).getChild(), R.layout.listview_item_me_mypartner_profit_item) {
                    @Override
                    public void convert(ViewHolder helper, ProfitTotalChildData item) {
                        helper.setText(R.id.name,item.getType_name());
                        helper.setText(R.id.money,""+item.getTotalMoney());
                    }
                };
                listNoScrollView2.setAdapter(adapter2);
                // The inner click looks up the child through the outer row's position and the
                // inner position, then passes its type as "id" and its type_name as "name".
                listNoScrollView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent=new Intent(context,PartnerProfitDetailActivity.class);
                        intent.putExtra("id",dataList.get(helper.getPosition()).getChild().get(position).getType());
                        intent.putExtra("name",dataList.get(helper.getPosition()).getChild().get(position).getType_name());
                        startActivity(intent);
                    }
                });
            }
        };
        // The outer list does not scroll itself, so each inner list shows all of its rows.
        listNoScrollView.setAdapter(adapter);

        // Loads the totals at start with the empty year and month set in the fields.
        profitShowTotal();
    }

    @Override
    protected void initView() {
        ((TextView)findViewById(R.id.top_title)).setText("合伙人中心");
        listNoScrollView = (ListNoScrollView) findViewById(R.id.listview);
        // dateTv must be bound here before initListener attaches the date picker click to it.
        dateTv = (TextView) findViewById(R.id.date);
        monthMoney = (TextView) findViewById(R.id.month_money);
        allMoney = (TextView) findViewById(R.id.allMoney);
        pay = (TextView) findViewById(R.id.pay);
        level = (TextView) findViewById(R.id.partner_level);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_mypartner_profit;
    }
}
