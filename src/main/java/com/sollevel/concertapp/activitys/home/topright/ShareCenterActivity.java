/*
 * Offers three ways to pass on an invite: opening ReadMobileBookActivity, a direct WeChat share of
 * a text link carrying the stored member id, and the system share sheet with the configured
 * download address. The screen loads nothing, so initData is empty and all work happens in the
 * click listeners set up in initListener.
 */
package com.sollevel.concertapp.activitys.home.topright;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.Config;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareCenterActivity extends BaseActivity {


    @Override
    protected void initListener() {

        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.tele).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, ReadMobileBookActivity.class));
            }
        });
        findViewById(R.id.wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // setPlatform with share() sends straight to WeChat, without the picker panel that
                // MyRecommendActivity opens. The link ends with the stored "mid", or with nothing
                // when none is stored. The callback toasts only the name of each share stage and
                // gives no error detail.
                new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN).withText("快来注册知识产权app，下载地址：https://app.example/api/share?recommend_id=" + SharedPreferencesUtils.get(context, "mid", "").toString()).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        ToastUtil.showShortToast(context, "onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil.showShortToast(context, "onResult");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil.showShortToast(context, "onError");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.showShortToast(context, "onCancel");
                    }
                }).share();


            }
        });
        findViewById(R.id.qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The qq button uses a plain ACTION_SEND text intent, so the chooser lists every
                // app that accepts text/plain, under the app name as its title.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The address here comes from Config.download, unlike the WeChat link, which is
                // built with the member id.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "快来注册知识产权app，下载地址：" + Config.download);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
            }
        });


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("我要分享");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_topright_share;
    }

}
