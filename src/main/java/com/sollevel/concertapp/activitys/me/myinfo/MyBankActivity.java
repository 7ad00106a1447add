/*
 * Shows the user's bank card details in three editable fields, lets the user submit changes, and
 * shows a profile header above them. On start it sends two independent POSTs. getMyBank calls the
 * bank-card endpoint with type "3" and fills the fields from the reply. getMyInfo loads the
 * profile, caches it under "user_info" in SharedPreferences, and fills the nickname, recommend
 * name, avatar and up to four image-and-name rows. Tapping save checks that all three fields are
 * non-empty, then posts them with type "2" to the same endpoint.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.BankCardResult;
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

public class MyBankActivity extends BaseActivity {

    /**
     * Image and label pairs filled by getMyInfo: sqr/sqrTv from the apply fields, jjr/jjrTv from
     * broker, dls/dlsTv from agent, hhr/hhrTv from partner.
     */
    private ImageView sqr, jjr, dls, hhr;
    private TextView sqrTv, jjrTv, dlsTv, hhrTv,recommend,nick;
    /**
     * Read by the save handler and saveMyBank, and overwritten with server values by both
     * bank-card callbacks.
     */
    private EditText name, number, bank;
    private ImageView photo;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Checks run in the order account name, card number, bank; the first empty one shows a
        // toast asking for that field and stops. saveMyBank is therefore reached only when all
        // three pass StringUtil.isEmpty.
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(name.getText().toString())) {
                    ToastUtil.showShortToast(context, "请输入户名");
                    return;
                }
                if (StringUtil.isEmpty(number.getText().toString())) {
                    ToastUtil.showShortToast(context, "请输入卡号");
                    return;
                }
                if (StringUtil.isEmpty(bank.getText().toString())) {
                    ToastUtil.showShortToast(context, "请输入开户行");
                    return;
                }
                saveMyBank();
            }
        });
    }

    /**
     * Posts the typed values with type "2". On success the reply message is toasted, and any
     * non-empty name, card_no or bankName in its data replaces the field text, so the screen shows
     * what the server returned. A field the server leaves empty keeps what the user typed.
     */
    public void saveMyBank() {
        HttpParams params = new HttpParams();
        params.put("type", "2");
        params.put("name", name.getText().toString());
        params.put("cardNo", number.getText().toString());
        params.put("bankName", bank.getText().toString());
        Connect.getInstance().httpPost(context, WebSite.Url_myBankCard, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                BankCardResult result = new Gson().fromJson(json, BankCardResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                // A reply without data leaves all three fields as they are.
                if (result.getData() != null) {
                    if (!StringUtil.isEmpty(result.getData().getName())) {
                        name.setText(result.getData().getName());
                    }
                    if (!StringUtil.isEmpty(result.getData().getCard_no())) {
                        number.setText(result.getData().getCard_no());
                    }
                    if (!StringUtil.isEmpty(result.getData().getBankName())) {
                        bank.setText(result.getData().getBankName());
                    }
                }
                // Both callbacks close the progress dialog, so it is dismissed whether the request
                // succeeds or fails.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Uses the same endpoint and reply handling as saveMyBank, but with type "3" and blank name,
     * cardNo and bankName, so no user input is sent. This is the call that fills the fields when
     * the screen opens.
     */
    public void getMyBank() {
        HttpParams params = new HttpParams();
        params.put("type", "3");
        params.put("name", "");
        params.put("cardNo", "");
        params.put("bankName", "");
        Connect.getInstance().httpPost(context, WebSite.Url_myBankCard, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                BankCardResult result = new Gson().fromJson(json, BankCardResult.class);
                // The server message is toasted here too, so opening the screen shows it.
                ToastUtil.showShortToast(context, result.getMsg());
                if (result.getData() != null) {
                    if (!StringUtil.isEmpty(result.getData().getName())) {
                        name.setText(result.getData().getName());
                    }
                    if (!StringUtil.isEmpty(result.getData().getCard_no())) {
                        number.setText(result.getData().getCard_no());
                    }
                    if (!StringUtil.isEmpty(result.getData().getBankName())) {
                        bank.setText(result.getData().getBankName());
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("我的银行卡");
        // Both requests start back to back without waiting for each other. Their replies may
        // arrive in either order, they touch separate views, and each reply calls
        // dismissProgressDialog.
        getMyBank();
        getMyInfo();
    }

    /**
     * Posts with no parameters to the profile endpoint. The whole data object is re-serialized
     * with Gson and saved under "user_info" before any view is updated, so the cache is written
     * first.
     */
    public void getMyInfo() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                MyInfoResult result = new Gson().fromJson(json, MyInfoResult.class);
                if (result.getData() != null) {
                    SharedPreferencesUtils.save(context, "user_info", new Gson().toJson(result.getData()));
                    // nick and recommend only need a non-null value, so an empty string still
                    // clears them. The four rows below use StringUtil.isEmpty instead.
                    if(result.getData().getNick() != null){
                        nick.setText(result.getData().getNick());
                    }
                    if(result.getData().getRecommend_name() != null){
                        recommend.setText(result.getData().getRecommend_name());
                    }
                    // The four rows follow one pattern. A non-empty name sets the label, loads the
                    // matching image with the logo as placeholder and error image, and shows its
                    // container. An empty name hides the container. Example: broker name "A" with
                    // agent name "" shows lin_jjr and hides lin_dls.
                    if (!StringUtil.isEmpty(result.getData().getApply_name())) {
                        sqrTv.setText(result.getData().getApply_name());
                        Glide.with((Activity) context)
                                .load(result.getData().getApply_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(sqr);
                        findViewById(R.id.lin_sqr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_sqr).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(result.getData().getBroker_name())) {
                        jjrTv.setText(result.getData().getBroker_name());
                        Glide.with((Activity) context)
                                .load(result.getData().getBroker_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(jjr);
                        findViewById(R.id.lin_jjr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_jjr).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(result.getData().getAgent_name())) {
                        dlsTv.setText(result.getData().getAgent_name());
                        Glide.with((Activity) context)
                                .load(result.getData().getAgent_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(dls);
                        findViewById(R.id.lin_dls).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_dls).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(result.getData().getPartner_name())) {
                        hhrTv.setText(result.getData().getPartner_name());
                        Glide.with((Activity) context)
                                .load(result.getData().getPartner_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(hhr);
                        findViewById(R.id.lin_hhr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_hhr).setVisibility(View.GONE);
                    }
                    // lin_pic is hidden only when all four names are empty; any single filled row
                    // keeps it visible.
                    if (StringUtil.isEmpty(result.getData().getApply_name())
                            && StringUtil.isEmpty(result.getData().getBroker_name())
                            && StringUtil.isEmpty(result.getData().getAgent_name())
                            && StringUtil.isEmpty(result.getData().getPartner_name())) {
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    }
                    // The avatar is requested whatever its value; if loading fails, Glide shows
                    // the logo.
                    Glide.with((Activity) context)
                            .load(result.getData().getAvatar())
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .dontAnimate()
                            .into(photo);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    /**
     * The listeners and response callbacks dereference these fields, so they must be bound before
     * any of them runs.
     */
    @Override
    protected void initView() {
        sqr = (ImageView) findViewById(R.id.sqr);
        sqrTv = (TextView) findViewById(R.id.sqr_tv);
        jjr = (ImageView) findViewById(R.id.jjr);
        jjrTv = (TextView) findViewById(R.id.jjr_tv);
        dls = (ImageView) findViewById(R.id.dls);
        dlsTv = (TextView) findViewById(R.id.dls_tv);
        hhr = (ImageView) findViewById(R.id.hhr);
        hhrTv = (TextView) findViewById(R.id.hhr_tv);
        name = (EditText) findViewById(R.id.name);
        number = (EditText) findViewById(R.id.number);
        bank = (EditText) findViewById(R.id.bank);
        photo = (ImageView) findViewById(R.id.photo);
        nick = (TextView) findViewById(R.id.nick);
        recommend = (TextView) findViewById(R.id.recommend);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id looked up here, including lin_sqr, lin_jjr, lin_dls,
        // lin_hhr, lin_pic and top_title, or findViewById returns null.
        return R.layout.activity_me_myinfo_mybank;
    }
}
