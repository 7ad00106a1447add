/*
 * Customer-service screen that shows a phone number from cached settings and, when tapped, places
 * the call once CALL_PHONE permission is granted. initView must look up the tele view before the
 * click handler and initData use it.
 */
package com.sollevel.concertapp.activitys.me.setting;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.info.AdResult;
import com.sollevel.concertapp.util.PermissionPageUtils;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class KefuActivity extends BaseActivity {
    TextView tele;


    RxPermissions rxPermissions;
    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Created here, before the click listener that uses it is registered.
        rxPermissions = new RxPermissions(this);
        findViewById(R.id.tele).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the permission, then takes one of three branches: if granted, it dials
                // at once with ACTION_CALL; if the user denied but can still be asked, it shows a
                // toast; if the request was denied permanently, it opens the system permission
                // page.
                rxPermissions.requestEachCombined(Manifest.permission.CALL_PHONE).subscribe(permission -> {
                    if (permission.granted) {
                        // The number is read from the view at tap time, so it is the cached number
                        // or, if initData left it unchanged, the layout's own text.
                        Uri data = Uri.parse("tel:" + tele.getText().toString());
                        Intent intent = new Intent(Intent.ACTION_CALL,data);
                        startActivity(intent);
                    } else if (permission.shouldShowRequestPermissionRationale){
                        ToastUtil.showShortToast(context,"使用该功能需要允许打电话权限");
                    } else {
                        new PermissionPageUtils(context).jumpPermissionPage();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        String setting=SharedPreferencesUtils.get(context,"Setting_info","").toString();
        // Skips parsing when nothing is stored or when the stored text is the literal string
        // "null".
        if (setting!=null&&!setting.equals("null")&&!setting.equals("")) {
            AdResult adResult = new Gson().fromJson(SharedPreferencesUtils.get(context, "Setting_info", "").toString(), AdResult.class);
            // The cached number replaces the layout text only when is_game equals "0"; in every
            // other case the view keeps its layout text.
            if (adResult != null && adResult.getData() != null && adResult.getData().getIs_game() != null && adResult.getData().getIs_game().equals("0")) {
                tele.setText(adResult.getData().getKefu_phone());
            }
        }
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("客服");
        tele=(TextView) findViewById(R.id.tele);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_setting_kefu;
    }
}
