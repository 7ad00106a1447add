/*
 * Login screen that posts the typed account and password. On code 200 it saves the user id, token
 * and role flags to shared preferences and closes. The fields are filled from the saved "account"
 * and "pwd" values, which this screen and ForgetPwdActivity write. The register and
 * forgot-password links replace this screen with their own, sliding in from the bottom.
 */
package com.sollevel.concertapp.activitys.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.LoginResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.nanchen.compresshelper.StringUtil;

public class LoginActivity extends BaseActivity {
    private ImageView close;
    private Button ok;
    private TextView register;
    private TextView forget;
    private EditText tele;
    private EditText pwd;
    private ImageView see;

    @Override
    protected void initListener() {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are sent exactly as typed, since login() reads them straight from the
                // EditTexts.
                login();

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                see.setSelected(!see.isSelected());
                if (see.isSelected()) {
                    // The selected state chooses between two input types, so each tap switches how
                    // the password text is displayed.
                    pwd.setInputType(0X00000090);
                } else {
                    pwd.setInputType(0X00000081);
                }
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,RegisterActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_notanim);
                // finish() takes this screen off the back stack, so leaving RegisterActivity does
                // not come back here.
                finish();
            }
        });
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,ForgetPwdActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_notanim);
                // The forgot-password flow opens LoginActivity itself on success, so finishing
                // here avoids two login screens on the stack.
                finish();
            }
        });
    }


    public void login() {
        showProgressDialog("登录中");
        HttpParams params = new HttpParams();
        params.put("account", tele.getText().toString(), true);
        params.put("pwd", pwd.getText().toString(), true);

        Connect.getInstance().httpPost(context, WebSite.Url_login, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                // The server message is always shown. Code 200 is the only value treated as
                // success.
                LoginResult result = new Gson().fromJson(data, LoginResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                if(result.getCode()==200){
                    // "mid" and "sessionId", the latter holding the returned token, are stored for
                    // later requests to read. The four is_* values store the role flags as the
                    // server returned them.
                    SharedPreferencesUtils.save(context,"mid",result.getData().getMid());
                    // Account and password are saved so the next visit can fill both fields in
                    // initView.
                    SharedPreferencesUtils.save(context,"account", tele.getText().toString());
                    SharedPreferencesUtils.save(context,"pwd",pwd.getText().toString());
                    SharedPreferencesUtils.save(context,"sessionId", result.getData().getToken());
                    SharedPreferencesUtils.save(context,"is_partner", result.getData().getIs_partner());
                    SharedPreferencesUtils.save(context,"is_agent", result.getData().getIs_agent());
                    SharedPreferencesUtils.save(context,"is_angle", result.getData().getIs_angle());
                    SharedPreferencesUtils.save(context,"is_shareholder", result.getData().getIs_shareholder());
                    // On success the screen simply closes and control goes back to whatever screen
                    // opened it.
                    finish();
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String data) {
                // On failure the screen stays open with its input kept, so the user can retry.
                ToastUtil.showShortToast(context, data);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ok = (Button) findViewById(R.id.ok);
        tele = (EditText) findViewById(R.id.tele);
        pwd = (EditText) findViewById(R.id.pwd);
        see = (ImageView) findViewById(R.id.see);
        close = (ImageView) findViewById(R.id.close);
        register = (TextView) findViewById(R.id.register);
        forget = (TextView) findViewById(R.id.forget);
        // Saved values fill the fields only when present. An empty string or a missing key leaves
        // the field untouched.
        String account = SharedPreferencesUtils.get(context, "account", "").toString();
        if (!StringUtil.isEmpty(account)) {
            tele.setText(account);
        }
        String pwdStr = SharedPreferencesUtils.get(context, "pwd", "").toString();
        if (!StringUtil.isEmpty(pwdStr)) {
            pwd.setText(pwdStr);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

}
