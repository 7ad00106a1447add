/*
 * Runs the phone-number registration screen: a captcha image is fetched when listeners are set up
 * and refetched on tap, and the typed image code lets the user request an SMS code. Requesting it
 * starts a 180-second countdown on the getCode label, and the send time is saved to preferences so
 * that a reopened screen resumes the remaining time in initData. Submitting checks the fields,
 * posts them as JSON, and on code 200 saves the account and password and moves to LoginActivity.
 * The views bound in initView are used by every listener and callback.
 */
package com.sollevel.concertapp.activitys.login;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    private Button ok;
    private EditText tele,pwd,repwd,code,imgCode;
    private ImageView see,resee,pic,close,select;
    private TextView getCode,say,forget,register;

    /**
     * Posts the countdown runnable; onDestroy removes its pending callbacks so no tick touches
     * views after the screen is gone.
     */
    private Handler handler=new Handler();

    /**
     * Seconds left before another SMS code may be requested; set to 180 after a successful send,
     * or recomputed from the saved send time in initData.
     */
    private int second=180;
    /**
     * Each run lowers second by one, shows it as "Ns" and reposts itself one second later. At zero
     * it restores the label and clears getCode's selected state, which ends the loop and allows a
     * new request. Posted right after a send, the first run shows "179s".
     */
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            if(second==0){
                getCode.setText("获取验证码");
                getCode.setSelected(false);
                return;
            }
            second--;
            getCode.setText(second+"s");
            handler.postDelayed(this,1000);
        }
    };

    @Override
    protected void initListener() {
        // Checks run in order and stop at the first failure: phone not empty and exactly 11
        // characters, password at least 6 characters, SMS code not empty, agreement ticked. Only
        // then is submit called.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tele.getText().toString().length()==0){
                    ToastUtil.showShortToast(context,"请填写手机号");
                    return;
                }
                if (tele.getText().toString().length()!=11){
                    ToastUtil.showShortToast(context,"手机号格式有误");
                    return;
                }
                if (pwd.getText().toString().length()<6){
                    ToastUtil.showShortToast(context,"密码不能少于6位");
                    return;
                }
                if (code.getText().toString().length()==0){
                    ToastUtil.showShortToast(context,"请填写验证码");
                    return;
                }
                // The selected state of the select icon is the agreement checkbox; its click
                // listener below flips it.
                if (!select.isSelected()){
                    ToastUtil.showShortToast(context,"请同意南安市专利创新协会注册协议");
                    return;
                }
                submit();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Flips the eye icon's selected state and switches the password field between visible and
        // masked input types; resee does the same for the repeat field.
        see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                see.setSelected(!see.isSelected());
                if (see.isSelected()){
                    pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        resee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resee.setSelected(!resee.isSelected());
                if (resee.isSelected()){
                    repwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    repwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // Needs a phone number and a typed image code. getCode's selected state means a countdown
        // is running, so taps during the countdown send nothing.
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tele.getText().toString().length()==0){
                    ToastUtil.showShortToast(context,"请填写手机号");
                    return;
                }
                if (tele.getText().toString().length()!=11){
                    ToastUtil.showShortToast(context,"手机号格式有误");
                    return;
                }
                if (imgCode.getText().toString().length()==0){
                    ToastUtil.showShortToast(context,"请填写图形验证码");
                    return;
                }
                if(!getCode.isSelected()){
                    getCode();
                }
            }
        });
        // Toggles agreement state and swaps the icon to match; only the selected state is read on
        // submit.
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select.setSelected(!select.isSelected());
                if(select.isSelected()){
                    select.setImageResource(R.mipmap.select_up);
                }else{
                    select.setImageResource(R.mipmap.select);
                }
            }
        });
        say.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,RegisterNeedKnowActivity.class);
                startActivity(intent);
            }
        });
        // Loads the first captcha as soon as listeners are set up, so one is shown when the screen
        // opens; tapping the image fetches a new one.
        getPic();
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPic();
            }
        });
    }

    /**
     * Downloads the captcha as a file and decodes it into the pic ImageView; a failure shows the
     * error text in a toast.
     */
    public void getPic() {
        HttpParams params = new HttpParams();
        Connect.getInstance().getFile(context, WebSite.Url_showCaptcha, params, new Connect.OnResponseFileListener() {
            @Override
            public void onSuccess(File response) {
                pic.setImageBitmap(BitmapFactory.decodeFile(response.getPath())); // 给ImageView设置图片
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Sends account, both passwords, image code and SMS code as one JSON string in the "info"
     * parameter, with an empty recommend_id. The progress dialog is dismissed on both outcomes.
     */
    public void submit(){
        showProgressDialog("拼命提交中");
        HttpParams params = new HttpParams();
        RegisterInfo registerInfo=new RegisterInfo();
        registerInfo.setAccount(tele.getText().toString());
        registerInfo.setPwd(pwd.getText().toString());
        registerInfo.setRepwd(repwd.getText().toString());
        registerInfo.setImgcode(imgCode.getText().toString());
        registerInfo.setMsgcode(code.getText().toString());
        params.put("info", new Gson().toJson(registerInfo));
        params.put("recommend_id","");
        Connect.getInstance().httpPost(context, WebSite.Url_register, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                SuccessResult result=new Gson().fromJson(response,SuccessResult.class);
                ToastUtil.showShortToast(context,result.getMsg());
                // Only code 200 counts as registered; any other code shows the server message and
                // leaves the user on this screen with the fields intact.
                if(result.getCode()==200) {
                    SharedPreferencesUtils.save(context, "account", tele.getText().toString());
                    SharedPreferencesUtils.save(context, "pwd", pwd.getText().toString());
                    Intent intent=new Intent(context,LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_notanim);
                    finish();
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Posts the phone and image code to request an SMS code. On code 200 it resets second to 180,
     * starts the countdown, locks the button and records the send time.
     */
    public void getCode(){
        showProgressDialog("获取验证码中");
        HttpParams params = new HttpParams();
        params.put("phone",tele.getText().toString());
        params.put("imgcode",imgCode.getText().toString());
        Connect.getInstance().httpPost(context, WebSite.Url_sendMsg, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                SuccessResult result=new Gson().fromJson(response,SuccessResult.class);
                ToastUtil.showShortToast(context,result.getMsg());
                if(result.getCode()==200) {
                    second=180;
                    handler.post(runnable);
                    getCode.setSelected(true);
                    // Saved in the same pattern that initData reads, so the countdown survives
                    // leaving and reopening the screen.
                    SharedPreferencesUtils.save(context,"get_code_time", TimeUitls.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // Resumes an unfinished countdown from the saved send time. For example, 50000 ms after
        // the last send, second becomes (180000-50000)/1000 = 130, the label shows "130s", and the
        // first runnable tick shows "129s". At 180000 ms or more nothing is resumed.
        if(!SharedPreferencesUtils.get(context,"get_code_time","").toString().equals("")){
            String lastTime=SharedPreferencesUtils.get(context,"get_code_time","").toString();
            String currentTime= TimeUitls.getCurrentTime("yyyy-MM-dd HH:mm:ss");
            long compareTime=TimeUitls.compareTime(currentTime,lastTime);
            if(compareTime<180000){
                second=(int) ((180000-compareTime)/1000);
                getCode.setText(second+"s");
                getCode.setSelected(true);
                handler.post(runnable);
            }
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        ok=(Button) findViewById(R.id.ok);
        tele=(EditText) findViewById(R.id.tele);
        pwd=(EditText) findViewById(R.id.pwd);
        repwd=(EditText) findViewById(R.id.re_pwd);
        see=(ImageView) findViewById(R.id.see);
        resee=(ImageView) findViewById(R.id.re_see);
        code=(EditText) findViewById(R.id.code);
        imgCode=(EditText) findViewById(R.id.img_code);
        pic=(ImageView) findViewById(R.id.getImgCode);
        close = (ImageView) findViewById(R.id.close);
        getCode=(TextView) findViewById(R.id.getCode);
        select = (ImageView) findViewById(R.id.select);
        say = (TextView)findViewById(R.id.say);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
}
