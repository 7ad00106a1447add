/*
 * Opens AdActivity one second after initListener posts the delayed runnable, then finishes so back
 * navigation does not return here.
 */
package com.sollevel.concertapp.activitys.login;

import android.content.Intent;
import android.os.Handler;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity {

    private final Handler handler = new Handler();

    @Override
    protected void initListener() {
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                Intent intent=new Intent(context,AdActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed start if the screen is destroyed within the second, so
        // AdActivity is not launched from a finished activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_welcome;
    }
}
