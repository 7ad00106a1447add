/*
 * Splash screen that asks the server for setting info, stores the parsed result in shared
 * preferences, and then either shows an ad image with a countdown or goes straight on. Every exit
 * path starts MainActivity and finishes this screen: a tap on skip, the end of the countdown, a
 * response without an ad, or a failed request. settingInfo uses countdownView and pic, so initView
 * must have set them before the response arrives.
 */
package com.sollevel.concertapp.activitys.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.MainActivity;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.AdResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

public class AdActivity extends BaseActivity {
    private CountdownView countdownView;
    private ImageView pic;

    @Override
    protected void initListener() {
        // The skip area lets the user leave before the countdown ends, and finish() keeps the ad
        // off the back stack.
        findViewById(R.id.rel_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, MainActivity.class));
                finish();
            }
        });
    }


    public void settingInfo() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_settingInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                // The parsed result is serialized back to JSON and saved under "Setting_info", so
                // the stored copy holds only the fields AdResult maps.
                final AdResult result = new Gson().fromJson(data, AdResult.class);
                SharedPreferencesUtils.save(context, "Setting_info", new Gson().toJson(result));
                // Only the exact string "1" shows the ad. Any other value goes straight to
                // MainActivity.
                if (result.getData().getIs_ad().equals("1")) {
                    Glide.with((Activity) context)
                            .load(result.getData().getAd_img())
                            .placeholder(R.mipmap.welcome)
                            .error(R.mipmap.welcome)
                            .dontAnimate()
                            .into(pic);
                    // ad_sec arrives as a string of seconds, so "5" becomes 5000 ms.
                    // Integer.parseInt throws NumberFormatException if the text is not numeric.
                    countdownView.start(Integer.parseInt(result.getData().getAd_sec()) * 1000);
                    // The end listener gives the same exit as skip, so the ad closes itself when
                    // the timer runs out.
                    countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            startActivity(new Intent(context, MainActivity.class));
                            finish();
                        }
                    });
                } else {
                    startActivity(new Intent(context, MainActivity.class));
                    finish();
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String data) {
                // A failed request still moves on, so the splash never blocks app start.
                dismissProgressDialog();
                startActivity(new Intent(context, MainActivity.class));
                finish();
            }
        });
    }


    @Override
    protected void initData() {
        settingInfo();
    }

    @Override
    protected void initView() {
        countdownView = (CountdownView) findViewById(R.id.downview);
        pic = (ImageView) findViewById(R.id.pic);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_ad;
    }

}
