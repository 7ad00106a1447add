/*
 * Profile hub screen: initListener maps each row to the launch of a sub-screen, and initData sets
 * the title and requests the profile. getMyInfo posts to Url_myInfo, caches the returned data as
 * JSON under "user_info" in shared preferences, and fills the avatar, nick, recommender and up to
 * four linked-person rows, hiding rows whose name is empty. There is no onResume override here, so
 * the views are refreshed only when getMyInfo runs again.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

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

public class MyInfoActivity extends BaseActivity {

    /**
     * Avatar and the images of the apply, broker, agent and partner rows, bound in initView and
     * written only by getMyInfo.
     */
    private ImageView photo,sqr,jjr,dls,hhr;
    /**
     * Text views for the nick, the recommender and the names of the four linked-person rows,
     * filled only from the getMyInfo response.
     */
    private TextView nick,recommend,sqrTv,jjrTv,dlsTv,hhrTv;

    @Override
    protected void initListener() {
        // Each listener only starts an activity with no extras, and none of them reads a result
        // back.
        findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyInfoDetailActivity.class));
            }
        });
        findViewById(R.id.smrz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyRealInfoActivity.class));
            }
        });
        findViewById(R.id.bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyBankActivity.class));
            }
        });
        findViewById(R.id.autograph).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyAutographActivity.class));
            }
        });
        findViewById(R.id.mycus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyCustomerManagerActivity.class));
            }
        });
        findViewById(R.id.mycourse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyCourseActivity.class));
            }
        });
        findViewById(R.id.myorders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyOrdersActivity.class));
            }
        });
        // The back button defers to onBackPressed, so it behaves like the system back key.
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.fpxx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyInvoceActivity.class));
            }
        });
        findViewById(R.id.mymoney).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyMoneyActivity.class));
            }
        });


    }

    /**
     * Posts to Url_myInfo with no parameters; MyCustomerManagerActivity.getMyInfo fills its own
     * header with the same steps and writes the same "user_info" cache entry.
     */
    public void getMyInfo() {
        HttpParams httpParams = new HttpParams();
        Connect.getInstance().httpPost(context,WebSite.Url_myInfo, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                MyInfoResult result = new Gson().fromJson(response, MyInfoResult.class);
                // When data is null, nothing is cached or shown, but the progress dialog is still
                // dismissed below.
                if(result.getData() != null){
                    //用户信息本地缓存
                    SharedPreferencesUtils.save(context,"user_info",new Gson().toJson( result.getData()));
                    // A null nick or recommend name keeps the previous text rather than clearing
                    // the view.
                    if (result.getData().getNick() != null) {
                        nick.setText(result.getData().getNick());
                    }
                    if (result.getData().getRecommend_name() != null) {
                        recommend.setText(result.getData().getRecommend_name());
                    }
                    // Each linked-person row is visible only when its name is non-empty; its image
                    // uses the logo as placeholder and as error image.
                    if(!StringUtil.isEmpty(result.getData().getApply_name())){
                        sqrTv.setText(result.getData().getApply_name());
                        Glide.with((Activity) context).load(result.getData().getApply_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(sqr);
                        findViewById(R.id.lin_sqr).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.lin_sqr).setVisibility(View.GONE);
                    }
                    if(!StringUtil.isEmpty(result.getData().getBroker_name())){
                        jjrTv.setText(result.getData().getBroker_name());
                        Glide.with((Activity) context).load(result.getData().getBroker_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(jjr);
                        findViewById(R.id.lin_jjr).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.lin_jjr).setVisibility(View.GONE);
                    }
                    if(!StringUtil.isEmpty(result.getData().getAgent_name())){
                        dlsTv.setText(result.getData().getAgent_name());
                        Glide.with((Activity) context).load(result.getData().getAgent_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(dls);
                        findViewById(R.id.lin_dls).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.lin_dls).setVisibility(View.GONE);
                    }
                    if(!StringUtil.isEmpty(result.getData().getPartner_name())){
                        hhrTv.setText(result.getData().getPartner_name());
                        Glide.with((Activity) context).load(result.getData().getPartner_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(hhr);
                        findViewById(R.id.lin_hhr).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.lin_hhr).setVisibility(View.GONE);
                    }
                    // lin_pic is hidden only when all four names are empty; for example, with only
                    // an agent name set, lin_dls and lin_pic are visible and the other three rows
                    // are gone.
                    if(StringUtil.isEmpty(result.getData().getApply_name()) &&
                            StringUtil.isEmpty(result.getData().getBroker_name()) &&
                            StringUtil.isEmpty(result.getData().getAgent_name()) &&
                            StringUtil.isEmpty(result.getData().getPartner_name())){
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    }else {
                        findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    }
                    // The avatar loads last, with the logo shown while loading and when the load
                    // fails.
                    Glide.with((Activity) context).load(result.getData().getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(photo);
                }
                // Dismissed on both success and failure, so any progress dialog left open by the
                // caller is closed whatever the response.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.showShortToast(context, errMsg);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView)findViewById(R.id.top_title)).setText("我的信息");
        // The profile is requested once here; the listeners above only navigate away and do not
        // trigger a refetch.
        getMyInfo();
    }

    @Override
    protected void initView() {
        // These fields must be bound before any getMyInfo callback runs, because the callbacks
        // write to them without null checks.
        photo = (ImageView) findViewById(R.id.photo);
        nick = (TextView) findViewById(R.id.nick);
        recommend = (TextView) findViewById(R.id.recommend);
        sqr = (ImageView) findViewById(R.id.sqr);
        sqrTv = (TextView) findViewById(R.id.sqr_tv);
        jjr = (ImageView) findViewById(R.id.jjr);
        jjrTv = (TextView) findViewById(R.id.jjr_tv);
        dls = (ImageView) findViewById(R.id.dls);
        dlsTv = (TextView) findViewById(R.id.dls_tv);
        hhr = (ImageView) findViewById(R.id.hhr);
        hhrTv = (TextView) findViewById(R.id.hhr_tv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_myinfo;
    }
}
