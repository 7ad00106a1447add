/*
 * Shows the broker notice screen: the user's name, ID number and avatar, the BROKER_KNOW text in a
 * WebView, and an agree radio button with an apply button. initData starts two requests,
 * getMyInfoDetail and textConfig. They run independently, each fills its own views, and each
 * dismisses the progress dialog when it finishes. Apply requires the radio button to be checked.
 * isNeedMoney then asks the server whether the fee is paid and replaces this screen with either
 * the exam screen or the payment screen.
 */
package com.sollevel.concertapp.activitys.me.jjs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MyInfoData;
import com.sollevel.concertapp.info.MyInfoDetailResult;
import com.sollevel.concertapp.info.NeedMoneyResult;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

/**
 * 经纪师须知
 *
 */
public class JjsNeedKnowActivity extends BaseActivity {

    private ImageView photo;
    private TextView name;
    private TextView idnum;
    private RadioButton yes;
    private WebView richText;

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
                // Without agreement the user only sees a toast, and no request is sent.
                if (!yes.isChecked()) {
                    ToastUtil.showShortToast(context, "请同意经纪师须知");
                    return;
                }
                isNeedMoney();
            }
        });
    }

    public void isNeedMoney() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_isNeedMoney, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String str) {
                NeedMoneyResult data = new Gson().fromJson(str, NeedMoneyResult.class);
                // Only the exact string "1" counts as paid; any other value routes to
                // PayExamFeeActivity.
                if (data.getData().getPayed().equals("1")) {
                    startActivity(new Intent(context, ExamingActivity.class));
                } else {
                    startActivity(new Intent(context, PayExamFeeActivity.class));
                }
                // finish removes this notice screen, so pressing back from the next screen skips
                // it.
                finish();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String myFailure) {
                ToastUtil.showShortToast(context, myFailure);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("经纪师中心");
        getMyInfoDetail();
        textConfig();
    }

    public void textConfig() {
        HttpParams params = new HttpParams();
        params.put("textType", "BROKER_KNOW");
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String str) {
                WebTextResult data = new Gson().fromJson(str, WebTextResult.class);
                // An empty list leaves the WebView blank, and only the first entry's HTML is shown
                // even when more entries come back.
                if (data.getData().size() != 0) {
                    // The charset is given as the encoding so non-ASCII text is decoded as UTF-8.
                    richText.loadDataWithBaseURL(null, data.getData().get(0).getContent(), "text/html",
                            "UTF-8", null);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String myFailure) {
                ToastUtil.showShortToast(context, myFailure);
                dismissProgressDialog();
            }
        });
    }

    public void getMyInfoDetail() {
        HttpParams params = new HttpParams();
        // Sends type "1" with info set to the JSON of a newly constructed MyInfoData, then reads
        // the member's details from the reply.
        params.put("type", "1");
        params.put("info", new Gson().toJson(new MyInfoData()));
        Connect.getInstance().httpPost(context, WebSite.Url_updateMemberInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String str) {
                MyInfoDetailResult myInfoDetailResult = new Gson().fromJson(str, MyInfoDetailResult.class);
                if (myInfoDetailResult.getData() != null) {
                    // Caches the full detail object as JSON under "user_info_real", a different
                    // key from the "user_info" that JjsMembersActivity reads.
                    SharedPreferencesUtils.save(context, "user_info_real", new Gson().toJson(myInfoDetailResult.getData()));
                    // Each field is written only when non-empty, so a missing name, avatar or ID
                    // keeps the layout's default text or image.
                    if (!StringUtil.isEmpty(myInfoDetailResult.getData().getName())) {
                        name.setText("姓名：" + myInfoDetailResult.getData().getName());
                    }
                    if (!StringUtil.isEmpty(myInfoDetailResult.getData().getAvatar())) {
                        // Passing an Activity to Glide.with ties the load to this activity's
                        // lifecycle; the logo is shown while loading and on error.
                        Glide.with((Activity) context).load(myInfoDetailResult.getData().getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(photo);
                    }
                    if (!StringUtil.isEmpty(myInfoDetailResult.getData().getIdentify())) {
                        idnum.setText("证件号码：" + myInfoDetailResult.getData().getIdentify());
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String myFailure) {
                ToastUtil.showShortToast(context, myFailure);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        photo = (ImageView) findViewById(R.id.photo);
        name = (TextView) findViewById(R.id.name);
        idnum = (TextView) findViewById(R.id.idnum);
        // Read by the apply click handler, which refuses to send any request until it is checked.
        yes = (RadioButton) findViewById(R.id.yes);
        richText = (WebView) findViewById(R.id.richText);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_jjs_needknow;
    }
}
