/*
 * Shows one trade item's details and lets the user buy it. initData takes the item id and a type
 * image URL from the intent, shows that image at once and requests the details, which fill the
 * title, price, dates, number, applicant and main picture. The buy button asks for confirmation,
 * and then purchase creates an order and opens PayActivity with its order id. When PayActivity
 * returns RESULT_OK with success "1", this screen shows a toast and closes as well.
 */
package com.sollevel.concertapp.activitys.trade;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.pay.PayActivity;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.PayingResult;
import com.sollevel.concertapp.info.TradeDetailResult;
import com.sollevel.concertapp.util.DialogUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

public class TradeDetailActivity extends BaseActivity {

    private String id;
    private TextView title;
    private TextView money;
    private TextView applyDate;
    private TextView shouDate;
    private TextView patentNum;
    private TextView applyName;
    private ImageView pic;
    private ImageView typePic;
    /**
     * Type image URL passed in by the caller, separate from the pictures in the detail response.
     */
    private String picurl;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogUtil(context, "提示", "是否确认购买?", new DialogUtil.OnCancleAndConfirmListener() {
                    @Override
                    public void confirm() {
                        // The progress dialog shown here is dismissed in both purchase callbacks.
                        showProgressDialog("购买中...");
                        purchase();
                    }

                    @Override
                    public void cancle() {

                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        picurl = getIntent().getStringExtra("picurl");
        // Loaded before the detail request, so the type image does not wait on the network.
        Glide.with(context).load(picurl).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(typePic);
        ((TextView) findViewById(R.id.top_title)).setText("详情");
        tradeDetail();
    }

    public void purchase() {
        HttpParams params = new HttpParams();
        params.put("product_id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_purchase, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                PayingResult response = new Gson().fromJson(result, PayingResult.class);
                // The server message is shown whether or not an order was created.
                ToastUtil.showShortToast(context, response.getMsg());
                dismissProgressDialog();
                // Only a returned order id leads to payment; without one the screen stays open.
                if (response.getData().getOrder_id() != null) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", response.getData().getOrder_id());
                    // Request code 1003 is matched in onActivityResult below.
                    startActivityForResult(intent, 1003);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            // PayActivity sets success to "1" only after its order query reports status "2";
            // leaving PayActivity with the back button does not produce RESULT_OK, so this screen
            // stays open.
            if (data != null && data.getStringExtra("success").equals("1")) {
                ToastUtil.showShortToast(context, "申请成功");
                finish();
            }
        }
    }

    public void tradeDetail() {
        HttpParams params = new HttpParams();
        params.put("id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_tradeDetail, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                TradeDetailResult response = new Gson().fromJson(result, TradeDetailResult.class);
                Glide.with((Activity) context).load(response.getData().getRegister_img()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(pic);
                title.setText(response.getData().getName());
                money.setText(response.getData().getPrice() + "元");
                // The labels are added here in code; the response supplies only the values.
                applyDate.setText("申请日：" + response.getData().getDate1());
                shouDate.setText("授权日：" + response.getData().getDate2());
                patentNum.setText("专利号：" + response.getData().getApply_no());
                applyName.setText("申请人：" + response.getData().getApply_name());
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
    protected void initView() {
        pic = (ImageView) findViewById(R.id.pic);
        typePic = (ImageView) findViewById(R.id.type);
        title = (TextView) findViewById(R.id.title);
        money = (TextView) findViewById(R.id.money);
        applyDate = (TextView) findViewById(R.id.apply_date);
        shouDate = (TextView) findViewById(R.id.shou_date);
        patentNum = (TextView) findViewById(R.id.patent_num);
        applyName = (TextView) findViewById(R.id.applyname);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_trade_detail;
    }
}
