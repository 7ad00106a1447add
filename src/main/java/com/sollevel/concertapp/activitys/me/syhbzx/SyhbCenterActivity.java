/*
 * Shows a profile screen with six rows that each open another activity, and fills it from one
 * network request. initView binds the views into fields, initListener wires the back button and
 * the rows, and initData sets the title and calls getMyInfo. The success callback reads the result
 * and caches the returned data object in shared preferences. It then shows or hides four
 * name-and-image slots depending on which names came back. The callback writes to the fields set
 * in initView, so those must be bound before a response can arrive.
 */
package com.sollevel.concertapp.activitys.me.syhbzx;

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

public class SyhbCenterActivity extends BaseActivity {
    /**
     * Each ImageView here pairs with the TextView in the same position on the next line (sqr with
     * sqrTv, jjr with jjrTv, and so on); getMyInfo fills both together or neither.
     */
    private ImageView sqr,jjr,dls,hhr;
    private TextView sqrTv,jjrTv,dlsTv,hhrTv,nick,recommend;
    private ImageView photo;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each row starts its own activity from this context with no extras, so the target screens
        // get no data from here.
        findViewById(R.id.rel3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, KyjgActivity.class));
            }
        });
        findViewById(R.id.rel1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, ZldljgActivity.class));
            }
        });
        findViewById(R.id.rel2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, ZldlsActivity.class));
            }
        });
        findViewById(R.id.rel4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, SbjgActivity.class));
            }
        });
        findViewById(R.id.rel5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, QtjgActivity.class));
            }
        });
        findViewById(R.id.rel6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, OtherSomeActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView)findViewById(R.id.top_title)).setText("事业伙伴中心");
        getMyInfo();
    }
    /**
     * Posts an empty parameter set to the my-info endpoint; the view work happens in the callback,
     * not at the point of this call.
     */
    public void getMyInfo() {
        HttpParams httpParams = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                MyInfoResult result = new Gson().fromJson(data, MyInfoResult.class);
                if (result.getData()!=null){
                    // The data object is turned back into JSON and stored under the key
                    // "user_info" before any view is touched, so other screens that read that key
                    // get this response.
                    SharedPreferencesUtils.save(context,"user_info",new Gson().toJson(result.getData()));
                    // Only a null check, so an empty nick still replaces the layout's text, while
                    // a missing one leaves it as it was; the same holds for the recommend name
                    // below.
                    if (result.getData().getNick()!=null)
                        nick.setText(result.getData().getNick());
                    if (result.getData().getRecommend_name()!=null)
                        recommend.setText(result.getData().getRecommend_name());

                    // StringUtil.isEmpty decides visibility, so a name field that is present but
                    // empty hides the whole slot. When the slot is shown, the logo is used both
                    // while the image loads and if loading fails, and dontAnimate sets the image
                    // without a transition.
                    if (!StringUtil.isEmpty(result.getData().getApply_name())){
                        sqrTv.setText(result.getData().getApply_name());
                        Glide.with((Activity) context).load(result.getData().getApply_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(sqr);
                        findViewById(R.id.lin_sqr).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.lin_sqr).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(result.getData().getBroker_name())){
                        jjrTv.setText( result.getData().getBroker_name());
                        Glide.with((Activity) context).load(result.getData().getBroker_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(jjr);
                        findViewById(R.id.lin_jjr).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.lin_jjr).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(result.getData().getAgent_name())){
                        dlsTv.setText( result.getData().getAgent_name());
                        Glide.with((Activity) context).load(result.getData().getAgent_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(dls);
                        findViewById(R.id.lin_dls).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.lin_dls).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(result.getData().getPartner_name())){
                        hhrTv.setText( result.getData().getPartner_name());
                        Glide.with((Activity) context).load(result.getData().getPartner_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(hhr);
                        findViewById(R.id.lin_hhr).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.lin_hhr).setVisibility(View.GONE);
                    }
                    // The outer container is hidden only when all four names are empty. For
                    // example, if only the broker name is set, lin_jjr is visible, the other three
                    // slots are gone, and lin_pic stays visible.
                    if (StringUtil.isEmpty(result.getData().getApply_name()) && StringUtil.isEmpty(result.getData().getBroker_name()) && StringUtil.isEmpty(result.getData().getAgent_name()) && StringUtil.isEmpty(result.getData().getPartner_name()))
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    else findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    // The avatar is loaded whatever the four names hold, falling back to the logo
                    // just like the slot images.
                    Glide.with((Activity) context).load(result.getData().getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(photo);
                }
                // Reached whether or not data was null, so the dialog is closed on every
                // successful response.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                // The failure message is shown as a short toast, and the dialog is closed here as
                // well; views and cached data are left untouched.
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }
    @Override
    protected void initView() {
        // These lookups must match ids in the layout returned by getLayoutId, or the fields are
        // left null for the callback.
        sqr = (ImageView)findViewById(R.id.sqr);
        sqrTv = (TextView)findViewById(R.id.sqr_tv);
        jjr = (ImageView)findViewById(R.id.jjr);
        jjrTv = (TextView)findViewById(R.id.jjr_tv);
        dls = (ImageView)findViewById(R.id.dls);
        dlsTv = (TextView)findViewById(R.id.dls_tv);
        hhr = (ImageView)findViewById(R.id.hhr);
        hhrTv = (TextView)findViewById(R.id.hhr_tv);
        photo = (ImageView)findViewById(R.id.photo);
        nick = (TextView)findViewById(R.id.nick);
        recommend = (TextView) findViewById(R.id.recommend);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_syhbzx_center;
    }
}
