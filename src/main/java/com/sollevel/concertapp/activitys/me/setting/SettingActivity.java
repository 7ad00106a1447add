/*
 * System settings screen with three actions: the back button, logging out to the login screen, and
 * an account row that opens ForgetPwdActivity.
 */
package com.sollevel.concertapp.activitys.me.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.login.ForgetPwdActivity;
import com.sollevel.concertapp.activitys.login.LoginActivity;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.util.SharedPreferencesUtils;

public class SettingActivity extends BaseActivity {
    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out overwrites the stored sessionId with a fixed value and sets
                // auto_login to "0", rather than removing either key. It then opens the login
                // screen and finishes this one, so pressing back does not return here.
                SharedPreferencesUtils.save(context,"sessionId","123");
                SharedPreferencesUtils.save(context,"auto_login","0");
                startActivity(new Intent(context,LoginActivity.class));
                finish();
            }
        });
        findViewById(R.id.account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the password screen and leaves this activity on the back stack.
                startActivity(new Intent(context, ForgetPwdActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("系统设置");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_setting;
    }
}
