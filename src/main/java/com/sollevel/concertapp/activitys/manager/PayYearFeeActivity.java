/*
 * Shows a patent's annual-fee schedule and lets the user choose unpaid years to pay. initData
 * parses the "data" intent extra into tradeData, fills the header, binds dataArrayList to the main
 * list and calls getYearMoney to load the rows. The pay button opens a bottom popup listing rows
 * whose is_pay is "1". Each tap there changes selection flags and asks the server for the new
 * total through apiPayTotalMoney. Confirm calls payYearMoney, which opens PayActivity under
 * request code 1003 when an order id comes back; a returned "success" of "1" closes this screen.
 */
package com.sollevel.concertapp.activitys.manager;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.pay.PayActivity;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.PayYearData;
import com.sollevel.concertapp.info.PayYearPriceResult;
import com.sollevel.concertapp.info.PayYearResult;
import com.sollevel.concertapp.info.PayingResult;
import com.sollevel.concertapp.info.TradeData;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ListNoScrollView;
import com.sollevel.concertapp.widget.ShareBottomPopupDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

public class PayYearFeeActivity extends BaseActivity {

    private TextView apply_no;
    private ImageView type;
    private TextView title;
    private TextView apply_date;
    private TextView shou_date;
    private TextView applyname;
    private ListNoScrollView listNoScrollView;

    /**
     * Created in initData and refreshed whenever getYearMoney appends rows.
     */
    public CommonAdapter<PayYearData> adapter;
    /**
     * Only ever appended to, by getYearMoney.
     */
    private ArrayList<PayYearData> dataArrayList = new ArrayList<>();
    /**
     * Holds the same PayYearData objects as dataArrayList, not copies, so selection flags set in
     * one popup are still set when the popup is opened again.
     */
    private ArrayList<PayYearData> unpayList = new ArrayList<>();
    private TradeData tradeData;

    @Override
    protected void initListener() {
        findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new popup view and dialog are built on every tap.
                final View popView = LayoutInflater.from(context).inflate(R.layout.view_manager_payyear_payselect, null);
                final ShareBottomPopupDialog popupDialog = new ShareBottomPopupDialog(context, popView);

                // Rebuilt in dataArrayList order on every tap; the select-up-to-here rule below
                // depends on that order.
                unpayList.clear();
                for (int i = 0; i < dataArrayList.size(); i++) {
                    if (dataArrayList.get(i).getIs_pay().equals("1")) {
                        unpayList.add(dataArrayList.get(i));
                    }
                }

                ListView listView = (ListView) popView.findViewById(R.id.listview);
                final TextView money = (TextView) popView.findViewById(R.id.money);
                // The isselect view's selected state mirrors each row's flag, so
                // notifyDataSetChanged redraws the check marks.
                final CommonAdapter commonAdapter = new CommonAdapter<PayYearData>(context, unpayList, R.layout.listview_item_trade_payyear_checkitem) {
                    @Override
                    public void convert(ViewHolder holder, PayYearData payYearData) {
                        holder.setText(R.id.year, "第" + payYearData.getYear() + "年");
                        holder.setText(R.id.money, payYearData.getMoney() + "￥");
                        holder.getView(R.id.isselect).setSelected(payYearData.isSelect());
                    }
                };
                listView.setAdapter(commonAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        // 选中某一年时，其之前的年份一并选中
                        if (unpayList.get(i).isSelect()) {
                            unpayList.get(i).setSelect(false);
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            for (int j = 0; j <= i; j++) {
                                unpayList.get(j).setSelect(true);
                            }
                            commonAdapter.notifyDataSetChanged();
                        }

                        // Called after every tap, including when nothing is left selected, which
                        // sends an empty year_ids.
                        apiPayTotalMoney(money);
                    }
                });
                // Pays with whatever is selected at that moment; the popup is not closed here.
                popView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        payYearMoney();
                    }
                });
                // The popup is anchored to the pay button with Gravity.END.
                popupDialog.showPopup(findViewById(R.id.pay), Gravity.END);

            }
        });

        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1003 matches the request code used in payYearMoney.
        if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Only a "success" value of "1" shows the toast and closes the screen; any
                    // other value leaves it open.
                    if (data.getStringExtra("success").equals("1")) {
                        ToastUtil.showShortToast(context, "申请成功");
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Joins the ids of the selected rows in list order with commas, for example ids 7 and 9 give
     * "7,9", and shows the server's total in the popup's money view. The TextView is passed in
     * because it belongs to the popup created for that tap.
     */
    public void apiPayTotalMoney(final TextView money) {
        HttpParams params = new HttpParams();
        String Year_ids = "";
        for (int i = 0; i < unpayList.size(); i++) {
            if (unpayList.get(i).isSelect()) {
                if (Year_ids.length() == 0) {
                    Year_ids = unpayList.get(i).getId();
                } else {
                    Year_ids += ("," + unpayList.get(i).getId());
                }
            }
        }
        params.put("year_ids", Year_ids);
        Connect.getInstance().httpPost(context, WebSite.Url_apiPayTotalMoney, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String t) {
                PayYearPriceResult result = new Gson().fromJson(t, PayYearPriceResult.class);
                money.setText(result.getData().getMoney() + " ￥");
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String t) {
                ToastUtil.showShortToast(context, t);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Sends the same comma-joined selected ids as apiPayTotalMoney, plus the patent id, to create
     * a payment order.
     */
    public void payYearMoney() {
        HttpParams params = new HttpParams();
        String Year_ids = "";
        for (int i = 0; i < unpayList.size(); i++) {
            if (unpayList.get(i).isSelect()) {
                if (Year_ids.length() == 0) {
                    Year_ids = unpayList.get(i).getId();
                } else {
                    Year_ids += ("," + unpayList.get(i).getId());
                }
            }
        }
        params.put("year_ids", Year_ids);
        params.put("patent_id", tradeData.getId());
        Connect.getInstance().httpPost(context, WebSite.Url_payYearMoney, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String t) {
                PayingResult result = new Gson().fromJson(t, PayingResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
                // The server message is shown either way, but PayActivity starts only when the
                // response carries an order id.
                if (result.getData().getOrder_id() != null) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", result.getData().getOrder_id());
                    startActivityForResult(intent, 1003);
                }
            }

            @Override
            public void onFailure(String t) {
                ToastUtil.showShortToast(context, t);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("年费详情");
        // The extra holds TradeData as JSON; the parsed object supplies the header fields and the
        // patent id for later requests.
        String data = getIntent().getStringExtra("data");
        tradeData = new Gson().fromJson(data, TradeData.class);
        Glide.with(context)
                .load(tradeData.getCate_img())
                .placeholder(R.mipmap.logo)
                .error(R.mipmap.logo)
                .dontAnimate()
                .into(type);
        title.setText("" + tradeData.getName());
        apply_date.setText("申请日：" + tradeData.getDate1());
        shou_date.setText("授权日：" + tradeData.getDate2());
        applyname.setText("申请人：" + tradeData.getApply_name());
        apply_no.setText("专利号：" + tradeData.getApply_no());

        // The main list shows every year with its amount, due date and pay status text, paid or
        // not.
        adapter = new CommonAdapter<PayYearData>(context, dataArrayList, R.layout.listview_item_manager_payyear_item) {
            @Override
            public void convert(ViewHolder holder, PayYearData payYearData) {
                holder.setText(R.id.year, "第" + payYearData.getYear() + "年");
                holder.setText(R.id.money, "￥" + payYearData.getMoney());
                holder.setText(R.id.date, "" + payYearData.getOff_date());
                holder.setText(R.id.status, "" + payYearData.getPay_text());
            }
        };
        listNoScrollView.setAdapter(adapter);
        // Called after the adapter is attached, so the notifyDataSetChanged call in its callback
        // redraws the list.
        getYearMoney();
    }

    /**
     * Fetches the fee rows for this patent and appends them to dataArrayList.
     */
    public void getYearMoney() {
        HttpParams params = new HttpParams();
        params.put("patent_id", tradeData.getId());
        Connect.getInstance().httpPost(context, WebSite.Url_getYearMoney, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String t) {
                PayYearResult result = new Gson().fromJson(t, PayYearResult.class);
                // Rows are added without clearing first, so calling this again would list each
                // year twice.
                dataArrayList.addAll(result.getData());
                adapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String t) {
                ToastUtil.showShortToast(context, t);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        // These lookups must run before initData, which writes into the header views and the list.
        type = findViewById(R.id.type);
        title = findViewById(R.id.title);
        apply_no = findViewById(R.id.apply_no);
        apply_date = findViewById(R.id.apply_date);
        shou_date = findViewById(R.id.shou_date);
        applyname = findViewById(R.id.applyname);
        listNoScrollView = findViewById(R.id.listview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_payyearfee;
    }
}
