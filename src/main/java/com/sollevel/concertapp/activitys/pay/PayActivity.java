/*
 * Lets the user pay for an existing order through WeChat. initData reads the order id from the
 * intent, loads the payment types into a single-select list and fetches the order's number, amount
 * and status; orders of type YEAR_MONEY also get an invoice toggle, an invoice picker row and an
 * agent fee row. The confirm button posts the order id, the chosen type's alias and an optional
 * invoice id, then hands the signed fields from the response to the WeChat SDK. The payment
 * outcome is not read from the SDK here: each onResume queries the order again, and status "2"
 * returns RESULT_OK with success "1" and closes the screen.
 */
package com.sollevel.concertapp.activitys.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.myinfo.MyInvoceActivity;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.Config;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.InvoiceData;
import com.sollevel.concertapp.info.PayOrderResult;
import com.sollevel.concertapp.info.PayResult;
import com.sollevel.concertapp.info.PayTypeData;
import com.sollevel.concertapp.info.PayTypeResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class PayActivity extends BaseActivity {

    private ListView listNoScrollView;

    public CommonAdapter<PayTypeData> adapter;

    /**
     * Pay types shown by the list, shared with the adapter; payType() replaces its contents, and
     * any change needs notifyDataSetChanged to reach the screen.
     */
    private ArrayList<PayTypeData> payTypeData = new ArrayList<>();
    /**
     * Index into payTypeData that payCommon submits; it stays 0 until an item is tapped, so the
     * first listed type is sent by default even though no row shows as selected.
     */
    private int pos;
    private String id;

    private IWXAPI msgApi;

    private TextView number;

    private TextView money;
    private TextView status;
    /**
     * Last order response from getOrderInfo; the invoice toggle reads its amounts, so it is null
     * until that request succeeds.
     */
    private PayOrderResult payTypeResult;
    private TextView dlf;
    private ImageView fp;
    private TextView fpxx;
    /**
     * Id of the invoice picked in MyInvoceActivity; it stays null until one is chosen, and
     * payCommon will not pay with the invoice toggle on while it is null.
     */
    private String invoce_id;
    private TextView fpMoney;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag before setting the tapped one, so exactly one pay type is
                // marked; convert turns the flag into the select view's state.
                for (int i = 0; i < payTypeData.size(); i++) {
                    payTypeData.get(i).setSelect(false);
                }
                pos = position;
                payTypeData.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payCommon();
            }
        });
        fp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ImageView's selected state is the only record of whether an invoice is
                // wanted; payCommon reads it again when paying.
                fp.setSelected(!fp.isSelected());
                if (fp.isSelected()) {
                    findViewById(R.id.lin_fpxx).setVisibility(View.VISIBLE);
                    // With an invoice the total includes express fee and tax
                    if (payTypeResult != null) {
                        // The three amounts arrive as strings and are summed as doubles, so deal
                        // 100, express 10 and tax 6 show as "116.0", while unchecking puts back
                        // the raw deal string such as "100".
                        money.setText("" + (Double.parseDouble(payTypeResult.getData().getDeal_money()) + Double.parseDouble(payTypeResult.getData().getExpress_fee()) + Double.parseDouble(payTypeResult.getData().getSui_money())));
                    }
                } else {
                    findViewById(R.id.lin_fpxx).setVisibility(View.GONE);
                    money.setText("" + payTypeResult.getData().getDeal_money() + "");
                }
            }
        });
        findViewById(R.id.lin_fpxx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyInvoceActivity.class);
                intent.putExtra("select", "1");
                // Request code 1000 is matched in onActivityResult; the "select" extra set to "1"
                // is passed on to the invoice list.
                startActivityForResult(intent, 1000);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data.getStringExtra("data") != null) {
                // The picker returns the invoice as JSON; its head is shown and its id kept for
                // payCommon.
                InvoiceData invoiceData = new Gson().fromJson(data.getStringExtra("data"), InvoiceData.class);
                fpxx.setText(invoiceData.getHead());
                invoce_id = invoiceData.getId();
            }
        }
    }

    public void payCommon() {
        HttpParams params = new HttpParams();
        params.put("order_id", id);
        // If the pay types have not loaded, the list is empty and pos 0 is out of range, so
        // nothing is sent.
        if (pos >= payTypeData.size()) {
            return;
        }
        // The server gets the method's alias, not its display name.
        params.put("payType", payTypeData.get(pos).getAlias());
        if (fp.isSelected()) {
            if (invoce_id == null) {
                ToastUtil.showShortToast(context, "请选择发票信息");
                return;
            }
            params.put("invoce_id", invoce_id);
        }
        Connect.getInstance().httpPost(context, WebSite.Url_payCommon, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                PayResult response = new Gson().fromJson(result, PayResult.class);
                PayReq req = new PayReq();
                // The signed fields from the server are copied one to one into the PayReq, since
                // the signature was computed over them.
                req.appId = response.getData().getApp_response().getAppid();
                req.partnerId = response.getData().getApp_response().getPartnerid();
                req.prepayId = response.getData().getApp_response().getPrepayid();
                // Fixed package value used for WeChat app payments; it is not taken from the
                // response.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = response.getData().getApp_response().getNoncestr();
                req.timeStamp = response.getData().getApp_response().getTimestamp();
                req.sign = response.getData().getApp_response().getSign();
                // Opens the WeChat app; the outcome is picked up later by getOrderStatus when this
                // activity resumes.
                msgApi.sendReq(req);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return, including coming back from the WeChat app, so
        // a paid order is detected without any callback from the SDK.
        getOrderStatus();
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("付款");
        id = getIntent().getStringExtra("id");
        // Each row loads the type's icon with the logo as placeholder and fallback, shows its
        // name, and mirrors its select flag.
        adapter = new CommonAdapter<PayTypeData>(context, payTypeData, R.layout.listview_item_me_myinfo_order_paytype) {

            @Override
            public void convert(ViewHolder holder, PayTypeData item) {
                Glide.with((Activity) context).load(item.getPic()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(holder.getImageView(R.id.icon));
                holder.setText(R.id.name, item.getName() + "");
                holder.getView(R.id.select).setSelected(item.isSelect());
            }
        };
        listNoScrollView.setAdapter(adapter);
        // The two requests are asynchronous and independent, so the list and the order views fill
        // in whichever order the responses arrive.
        payType();
        getOrderInfo();

        msgApi = WXAPIFactory.createWXAPI(context, null);
        // Registers with Config.APP_ID before payCommon can call sendReq.
        msgApi.registerApp(Config.APP_ID);
    }

    @Override
    protected void initView() {
        listNoScrollView = (ListView) findViewById(R.id.listview);
        number = (TextView) findViewById(R.id.number);
        money = (TextView) findViewById(R.id.money);
        status = (TextView) findViewById(R.id.status);
        dlf = (TextView) findViewById(R.id.dlf);
        fp = (ImageView) findViewById(R.id.fp);
        fpxx = (TextView) findViewById(R.id.fpxx);
        fpMoney = (TextView) findViewById(R.id.fp_money);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_myinfo_order_pay;
    }

    public void getOrderStatus() {
        HttpParams params = new HttpParams();
        params.put("order_id", id);
        // Uses the same order endpoint as getOrderInfo but only checks the status.
        Connect.getInstance().httpPost(context, WebSite.Url_getOrderInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                PayOrderResult response = new Gson().fromJson(result, PayOrderResult.class);
                // Status "2" counts as paid: RESULT_OK with success "1" goes back to the caller,
                // which TradeDetailActivity checks for request 1003.
                if (response.getData().getStatus().equals("2")) {
                    ToastUtil.showShortToast(context, "支付成功");
                    setResult(RESULT_OK, new Intent().putExtra("success", "1"));
                    finish();
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    public void getOrderInfo() {
        HttpParams params = new HttpParams();
        params.put("order_id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_getOrderInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                payTypeResult = new Gson().fromJson(result, PayOrderResult.class);
                number.setText(payTypeResult.getData().getOrder_no());
                money.setText(payTypeResult.getData().getDeal_money());
                status.setText(payTypeResult.getData().getStatus_name());
                // Only YEAR_MONEY orders get the invoice toggle, the invoice row and the agent fee
                // row; all other types hide all three.
                if (payTypeResult.getData().getType().equals("YEAR_MONEY")) {
                    findViewById(R.id.lin_fp).setVisibility(View.VISIBLE);
                    findViewById(R.id.lin_fpxx).setVisibility(View.VISIBLE);
                    findViewById(R.id.lin_dlf).setVisibility(View.VISIBLE);
                    dlf.setText(payTypeResult.getData().getAgent_money());
                    // Shows the express fee and tax that turning on the invoice toggle adds to the
                    // amount.
                    fpMoney.setText(payTypeResult.getData().getExpress_fee() + "元快递费+" + payTypeResult.getData().getSui_money() + "元税费");
                } else {
                    findViewById(R.id.lin_fp).setVisibility(View.GONE);
                    findViewById(R.id.lin_fpxx).setVisibility(View.GONE);
                    findViewById(R.id.lin_dlf).setVisibility(View.GONE);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    public void payType() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_payType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                PayTypeResult response = new Gson().fromJson(result, PayTypeResult.class);
                // Clearing before adding keeps a repeated request from duplicating rows in the
                // list the adapter holds.
                payTypeData.clear();
                payTypeData.addAll(response.getData());
                adapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }
}
