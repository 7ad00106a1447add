/*
 * Shows the account balance taken from the cached user-info JSON and opens the withdrawal and
 * withdrawal-record screens.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.info.MyInfoData;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.google.gson.Gson;

public class MyMoneyActivity extends BaseActivity {
    private TextView money;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.tx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, TixianActivity.class));
            }
        });

        findViewById(R.id.txjl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, TixianRecordActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        // Parses the "user_info" JSON kept in SharedPreferences. With the empty default, Gson
        // returns null, which the null check below handles.
        MyInfoData data = new Gson().fromJson(SharedPreferencesUtils.get(context, "user_info", "" + "").toString(), MyInfoData.class);
        if (data != null) {
            money.setText(data.getMoney());
        }
        ((TextView) findViewById(R.id.top_title)).setText("余额");
    }

    @Override
    protected void initView() {
        // money must be assigned here before initData sets its text.
        money = (TextView) findViewById(R.id.money);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_myinfo_mymoney;
    }
}
