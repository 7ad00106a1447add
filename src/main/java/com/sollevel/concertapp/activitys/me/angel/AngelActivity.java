/*
 * Shows a partner-center screen filled from the user-info endpoint. getMyInfo posts the request
 * and, on success, caches the returned data as JSON under "user_info" in shared preferences. It
 * then fills the nickname, recommender name, avatar and up to four role rows, each shown only when
 * its name is non-empty. The response callback writes into view fields bound in initView, so those
 * must be bound before a response is handled. The apply button opens AngelApplyActivity, which
 * prefills its form from the cached "user_info".
 */
package com.sollevel.concertapp.activitys.me.angel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

public class AngelActivity extends BaseActivity {

    /**
     * Image and text fields pair by role: sqr/sqrTv show the apply entry, jjr/jjrTv the broker
     * entry, dls/dlsTv the agent entry and hhr/hhrTv the partner entry.
     */
    private      ImageView sqr;
    private      ImageView jjr;
    private      ImageView dls;
    private      ImageView hhr;
    private TextView  sqrTv;
    private TextView  jjrTv;
    private TextView  dlsTv;
    private TextView  hhrTv;

    private ImageView photo;
    private TextView  nick;
    private TextView  recommend;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // No extras are passed; the next screen reads only the "user_info" cache that getMyInfo
        // writes, so its name and ID fields stay blank until one getMyInfo call has succeeded.
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AngelApplyActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("事业伙伴中心");
        getMyInfo();
    }

    /**
     * Posts an empty parameter set; both the success and failure paths dismiss the progress
     * dialog, so a dialog opened by the caller closes either way.
     */
    public void getMyInfo() {
        HttpParams httpParams = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                MyInfoResult       result      = new Gson().fromJson(response, MyInfoResult.class);
                // When data is null nothing is cached or redrawn, and the screen keeps whatever it
                // showed before.
                if (result.getData() != null) {
                    // The cache is written before any view is touched and replaces the previous
                    // entry whole.
                    SharedPreferencesUtils.save(context, "user_info", new Gson().toJson(result.getData()));
                    // The null checks keep the old text when a field is missing, but an empty
                    // string still clears it.
                    if (result.getData().getNick() != null) nick.setText(result.getData().getNick());
                    if (result.getData().getRecommend_name() != null)
                        recommend.setText(result.getData().getRecommend_name());
                    // Each of the four role blocks follows one pattern: StringUtil.isEmpty on the
                    // name decides whether its row is shown. For example, an empty apply_name
                    // hides lin_sqr and leaves sqr's previous image in place.
                    if (!StringUtil.isEmpty(result.getData().getApply_name())) {
                        sqrTv.setText(result.getData().getApply_name());
                        // The cast requires context to be an Activity; the logo shows while the
                        // image loads and when it fails, and dontAnimate skips the fade-in.
                        Glide.with((Activity) context).load(result.getData().getApply_image()).placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo).dontAnimate().into(sqr);
                        findViewById(R.id.lin_sqr).setVisibility(View.VISIBLE);
                    } else findViewById(R.id.lin_sqr).setVisibility(View.GONE);
                    if (!StringUtil.isEmpty(result.getData().getBroker_name())) {
                        jjrTv.setText(result.getData().getBroker_name());
                        Glide.with((Activity) context).load(result.getData().getBroker_image()).placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo).dontAnimate().into(jjr);
                        findViewById(R.id.lin_jjr).setVisibility(View.VISIBLE);
                    } else findViewById(R.id.lin_jjr).setVisibility(View.GONE);
                    if (!StringUtil.isEmpty(result.getData().getAgent_name())) {
                        dlsTv.setText(result.getData().getAgent_name());
                        Glide.with((Activity) context).load(result.getData().getAgent_image()).placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo).dontAnimate().into(dls);
                        findViewById(R.id.lin_dls).setVisibility(View.VISIBLE);
                    } else findViewById(R.id.lin_dls).setVisibility(View.GONE);
                    if (!StringUtil.isEmpty(result.getData().getPartner_name())) {
                        hhrTv.setText(result.getData().getPartner_name());
                        Glide.with((Activity) context).load(result.getData().getPartner_image()).placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo).dontAnimate().into(hhr);
                        findViewById(R.id.lin_hhr).setVisibility(View.VISIBLE);
                    } else findViewById(R.id.lin_hhr).setVisibility(View.GONE);
                    // lin_pic is hidden only when all four names are empty; for example, with only
                    // broker_name set, lin_pic and lin_jjr show while the other three rows are
                    // hidden.
                    if (StringUtil.isEmpty(result.getData().getApply_name()) && StringUtil.isEmpty(result.getData().getBroker_name()) && StringUtil.isEmpty(result.getData().getAgent_name()) && StringUtil.isEmpty(result.getData().getPartner_name())) {
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    } else findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    // The avatar is loaded without any emptiness check, unlike the role images, so
                    // a missing value falls back to the logo drawable.
                    Glide.with((Activity) context).load(result.getData().getAvatar()).placeholder(R.mipmap.logo).error(R
                            .mipmap.logo).dontAnimate().into(photo);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errorData) {
                // The error text from the connection layer is shown directly to the user.
                ToastUtil.showShortToast(context, errorData);
                dismissProgressDialog();
            }
        });
    }


    /**
     * Every id looked up here must exist in the layout returned by getLayoutId, or the field is
     * null when the response callback uses it.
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
        photo = (ImageView) findViewById(R.id.photo);
        nick = (TextView) findViewById(R.id.nick);
        recommend = (TextView) findViewById(R.id.recommend);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_syhbzx_angel;
    }
}
