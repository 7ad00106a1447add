/*
 * Password-reset screen where the user enters a phone number, an image captcha, an SMS code and a
 * new password twice. The captcha image is downloaded once while listeners are set up and again on
 * each tap of it. Requesting an SMS code needs the captcha text and starts a 180-second countdown
 * on the getCode view, whose selected state blocks new requests until it ends. The send time is
 * saved, so reopening the screen resumes the rest of the countdown in initData. Submit posts the
 * form as JSON and, on success, saves the credentials and opens LoginActivity.
 */
package com.sollevel.concertapp.activitys.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.RegisterInfo;
import com.sollevel.concertapp.info.SuccessResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.TimeUitls;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.Date;

public class ForgetPwdActivity extends BaseActivity {
    private ImageView close;
    private Button ok;
    private TextView register;
    private TextView forget;
    private EditText tele;
    private EditText pwd;
    private EditText repwd;
    private ImageView see;
    private ImageView resee;
    private ImageView pic;
    private EditText imgCode;
    private EditText code;
    private Handler handler = new Handler();
    private TextView getCode;
    /**
     * Seconds left before another SMS code may be requested. It is set by getCode() or restored by
     * initData().
     */
    private int second = 180;

    /**
     * Ticks once per second by posting itself back to handler. With second = 3 it shows "2s", "1s"
     * and "0s", and the next tick resets the label and clears the selected state so getCode can be
     * tapped again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (second == 0) {
                getCode.setText("获取验证码");
                getCode.setSelected(false);
                return;
            }
            second--;
            getCode.setText(second + "s");
            handler.postDelayed(this, 1000);
        }
    };


    @Override
    protected void initListener() {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and only the first failing rule shows a toast. The phone
                // must be exactly 11 characters and the password at least 6.
                if (tele.getText().toString().length() == 0) {
                    ToastUtil.showShortToast(context, "请填写手机号");
                } else if (tele.getText().toString().length() != 11) {
                    ToastUtil.showShortToast(context, "手机号格式有误");
                } else if (pwd.getText().toString().length() < 6) {
                    ToastUtil.showShortToast(context, "密码不能少于6位");
                } else if (code.getText().toString().length() == 0) {
                    ToastUtil.showShortToast(context, "请填写验证码");
                } else {
                    submit();
                }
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
                // Each tap flips the icon's selected state, and that state picks one of two input
                // types, switching how the password field displays its text.
                see.setSelected(!see.isSelected());
                if (see.isSelected()) {
                    pwd.setInputType(0X00000090);
                } else {
                    pwd.setInputType(0X00000081);
                }
            }
        });
        resee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resee.setSelected(!resee.isSelected());
                if (resee.isSelected()) {
                    repwd.setInputType(0X00000090);
                } else {
                    repwd.setInputType(0X00000081);
                }
            }
        });

        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tele.getText().toString().length() == 0) {
                    ToastUtil.showShortToast(context, "请填写手机号");
                } else if (tele.getText().toString().length() != 11) {
                    ToastUtil.showShortToast(context, "手机号格式有误");
                } else if (imgCode.getText().toString().length() == 0) {
                    ToastUtil.showShortToast(context, "请填写图形验证码");
                } else {
                    // A selected getCode means a countdown is running, so the tap is ignored and
                    // no second SMS is requested.
                    if (!getCode.isSelected()) {
                        getCode();
                    }
                }
            }
        });
        // The first captcha loads here, during listener setup, before any tap.
        getPic();
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPic();
            }
        });
    }

    public void getPic() {
        HttpParams params = new HttpParams();
        Connect.getInstance().getFile(context, WebSite.Url_showCaptcha, params, new Connect.OnResponseFileListener() {
            @Override
            public void onSuccess(File data) {
                // The captcha may come back as a file at the same path each time. The changing
                // Date signature plus both caches turned off make Glide decode the new file rather
                // than show the old image.
                Glide.with((Activity) context)
                        .load(data)
                        .signature(new ObjectKey(new Date()))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存
                        .skipMemoryCache(true)//不做内存缓存
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .dontAnimate()
                        .into(pic);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String data) {
                ToastUtil.showShortToast(context, data);
                dismissProgressDialog();
            }
        });
    }

    public void submit() {
        showProgressDialog("拼命提交中");
        HttpParams params = new HttpParams();
        RegisterInfo registerInfo = new RegisterInfo();
        registerInfo.setAccount(tele.getText().toString());
        registerInfo.setPwd(pwd.getText().toString());
        registerInfo.setRepwd(repwd.getText().toString());
        registerInfo.setImgcode(imgCode.getText().toString());
        registerInfo.setMsgcode(code.getText().toString());
        // All form fields go as one JSON string under "info", and recommend_id is sent empty.
        params.put("info", new Gson().toJson(registerInfo), true);
        params.put("recommend_id", "", true);
        Connect.getInstance().httpPost(context, WebSite.Url_forgetPwd, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                SuccessResult result = new Gson().fromJson(data, SuccessResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                // The server message is shown whatever the result, but only code 200 saves data
                // and leaves the screen.
                if (result.getCode() == 200) {
                    // Saving the account and new password lets LoginActivity's initView fill its
                    // fields.
                    SharedPreferencesUtils.save(context, "account", tele.getText().toString());
                    SharedPreferencesUtils.save(context, "pwd", pwd.getText().toString());
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_notanim);
                    finish();
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String data) {
                ToastUtil.showShortToast(context, data);
                dismissProgressDialog();
            }
        });
    }


    public void getCode() {
        showProgressDialog("获取验证码中");
        HttpParams params = new HttpParams();
        params.put("phone", tele.getText().toString(), true);
        params.put("imgcode", imgCode.getText().toString(), true);
        Connect.getInstance().httpPost(context, WebSite.Url_sendMsg, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                SuccessResult result = new Gson().fromJson(data, SuccessResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                if (result.getCode() == 200) {
                    // Resetting to 180 and posting at once makes the first tick show "179s".
                    second = 180;
                    handler.post(runnable);
                    getCode.setSelected(true);
                    // The send time is stored so initData can work out how much of the 180 seconds
                    // is left after the screen is reopened.
                    SharedPreferencesUtils.save(context, "get_code_time", TimeUitls.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
                }

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String data) {
                ToastUtil.showShortToast(context, data);
                dismissProgressDialog();
            }
        });
    }


    @Override
    protected void initData() {
        // An empty stored time means no code was ever requested, so no countdown is resumed.
        if (!SharedPreferencesUtils.get(context, "get_code_time", "").toString().equals("")) {
            String lastTime = SharedPreferencesUtils.get(context, "get_code_time", "").toString();
            String currentTime = TimeUitls.getCurrentTime("yyyy-MM-dd HH:mm:ss");
            // The difference is treated as milliseconds. For example, with 45,000 ms elapsed,
            // second = (180000 − 45000) / 1000 = 135: the label shows "135s" and the first tick
            // shows "134s". A gap of 180,000 ms or more resumes nothing.
            long compareTime = TimeUitls.compareTime(currentTime, lastTime);
            if (compareTime < 180 * 1000) {
                second = (int) ((180 * 1000 - compareTime) / 1000);
                getCode.setText(second + "s");
                getCode.setSelected(true);
                handler.post(runnable);
            }
        }
    }

    @Override
    protected void initView() {
        ok = (Button) findViewById(R.id.ok);
        tele = (EditText) findViewById(R.id.tele);
        pwd = (EditText) findViewById(R.id.pwd);
        repwd = (EditText) findViewById(R.id.re_pwd);
        see = (ImageView) findViewById(R.id.see);
        resee = (ImageView) findViewById(R.id.re_see);
        code = (EditText) findViewById(R.id.code);
        imgCode = (EditText) findViewById(R.id.img_code);
        pic = (ImageView) findViewById(R.id.getImgCode);
        close = (ImageView) findViewById(R.id.close);
        getCode = (TextView) findViewById(R.id.getCode);
        pic = (ImageView) findViewById(R.id.getImgCode);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops the countdown from touching views after the activity
        // is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

}
