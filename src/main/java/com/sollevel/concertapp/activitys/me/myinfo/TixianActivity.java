/*
 * Withdrawal screen: it shows the cached wallet balance, fetches the user's bank card number from
 * the server, and posts the amount typed into the input field as a withdrawal request. initView
 * binds the widgets that initData and initListener use, so it has to run before them. Both network
 * calls go through Connect.getInstance().httpPost and report back by toast in their callbacks, and
 * tapping the card number opens MyBankActivity.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.BankCardResult;
import com.sollevel.concertapp.info.MyInfoData;
import com.sollevel.concertapp.info.SuccessResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

public class TixianActivity extends BaseActivity {

    /**
     * These views are bound in initView; number shows the card number returned by getMyBank and
     * also acts as the link to the bank-card screen.
     */
    private TextView number, ok, money;
    private EditText input;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opened here is closed in both the success and failure callbacks of
                // withDrawApply.
                showProgressDialog("提交中...");
                withDrawApply();
            }
        });

        number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, MyBankActivity.class));
            }
        });
    }

    /**
     * Sends the input text unchanged as the money parameter. onSuccess toasts the msg of the
     * parsed SuccessResult without checking any status, so the server's message is the user's only
     * feedback.
     */
    public void withDrawApply() {
        HttpParams params = new HttpParams();
        params.put("money", input.getText().toString());
        Connect.getInstance().httpPost(context, WebSite.Url_withDrawApply, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                SuccessResult result = gson.fromJson(data, SuccessResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String data) {
                ToastUtil.showShortToast(context, data);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("提现");
        Gson gson = new Gson();
        // The cached profile is stored as JSON under user_info and defaults to an empty string
        // when nothing is stored; Gson can then yield null, which is why the balance label is only
        // set when data is non-null.
        MyInfoData data = gson.fromJson(SharedPreferencesUtils.get(context, "user_info", "").toString(), MyInfoData.class);
        if (data != null) {
            money.setText("零钱余额￥" + data.getMoney());
        }
        getMyBank();
    }

    /**
     * Requests the user's bank card with type "3" and empty name, cardNo and bankName fields. Only
     * data.card_no is read from the reply, and the label keeps its layout text when data is null
     * or the number is empty.
     */
    public void getMyBank() {
        HttpParams params = new HttpParams();
        params.put("type", "3");
        params.put("name", "");
        params.put("cardNo", "");
        params.put("bankName", "");
        Connect.getInstance().httpPost(context, WebSite.Url_myBankCard, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                BankCardResult result = gson.fromJson(data, BankCardResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                if (result.getData() != null && !StringUtil.isEmpty(result.getData().getCard_no())) {
                    number.setText(result.getData().getCard_no());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String data) {
                ToastUtil.showShortToast(context, data);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        number = (TextView) findViewById(R.id.number);
        ok = (TextView) findViewById(R.id.ok);
        money = (TextView) findViewById(R.id.money);
        input = (EditText) findViewById(R.id.input);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_myinfo_tixian;
    }
}
