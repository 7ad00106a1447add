/*
 * Account and privacy settings screen that sets its title and closes when the back button is
 * pressed.
 */
package com.sollevel.concertapp.activitys.me.setting;

import android.view.View;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;

public class AccountSettingActivity extends BaseActivity {
    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("账号和隐私设置");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        // Layout that supplies the btn_return, edit and top_title views used above.
        return R.layout.activity_me_setting_account;
    }
}
