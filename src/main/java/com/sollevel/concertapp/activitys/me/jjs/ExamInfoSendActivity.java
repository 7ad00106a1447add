/*
 * Lets the member enter a name, address, postal code and phone for mailing the certificate, then
 * submit them. On start, initData requests the member's saved profile and prefills whichever of
 * those fields the server returned. Pressing commit shows a progress dialog and posts the four
 * current values as one JSON string. Both requests toast the server message and close the progress
 * dialog on success or failure.
 */
package com.sollevel.concertapp.activitys.me.jjs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.ExamInfoSendData;
import com.sollevel.concertapp.info.MyInfoDetailResult;
import com.sollevel.concertapp.info.SuccessResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

/**
 * 证书邮寄
 */
public class ExamInfoSendActivity extends BaseActivity {

    private TextView commit;
    /**
     * Assigned in initView. send and saveMyInfo read and write these without null checks, so both
     * need initView to have run first.
     */
    private EditText name,address,code,tele;
    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opened here is closed by whichever callback of send fires.
                showProgressDialog("提交中...");
                send();
            }
        });
    }
    /**
     * Builds the payload from the current text, so empty inputs go out as empty strings. The tele
     * input becomes the phone property, and the whole object is serialized into the single form
     * field info rather than sent as separate parameters.
     */
    public void send(){
        HttpParams httpParams=new HttpParams();
        ExamInfoSendData examInfoSendData=new ExamInfoSendData();
        examInfoSendData.setAddress(address.getText().toString());
        examInfoSendData.setCode(code.getText().toString());
        examInfoSendData.setName(name.getText().toString());
        examInfoSendData.setPhone(tele.getText().toString());
        httpParams.put("info",new Gson().toJson(examInfoSendData));
        Connect.getInstance().httpPost(context, WebSite.Url_send, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                SuccessResult successResult=new Gson().fromJson(result,SuccessResult.class);
                // The toast text is the server's msg, so the outcome reaches the user only through
                // that message.
                ToastUtil.showShortToast(context,successResult.getMsg());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }
    @Override
    protected void initView() {
        commit=(TextView)findViewById(R.id.commit);
        name=(EditText)findViewById(R.id.name);
        address=(EditText)findViewById(R.id.address);
        code=(EditText)findViewById(R.id.code);
        tele=(EditText) findViewById(R.id.tele);

    }

    @Override
    protected void initData() {
        saveMyInfo();
    }

    public void saveMyInfo(){
        HttpParams httpParams=new HttpParams();
        // Sends type 1 to the update member info endpoint, and the reply is parsed as
        // MyInfoDetailResult and used only to prefill the form.
        httpParams.put("type","1");
        Connect.getInstance().httpPost(context, WebSite.Url_updateMemberInfo, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                MyInfoDetailResult myInfoDetailResult=new Gson().fromJson(result,MyInfoDetailResult.class);
                // Each field is set only when its value is non-null, so missing values leave the
                // input as it was.
                if (myInfoDetailResult!=null&&myInfoDetailResult.getData().getName()!=null)
                {
                    name.setText(myInfoDetailResult.getData().getName());
                }
                if (myInfoDetailResult!=null&&myInfoDetailResult.getData().getMobile()!=null)
                {
                    tele.setText(myInfoDetailResult.getData().getMobile());

                }
                if (myInfoDetailResult!=null&&myInfoDetailResult.getData().getCode()!=null)
                {
                    code.setText(myInfoDetailResult.getData().getCode());
                }
                if (myInfoDetailResult!=null&&myInfoDetailResult.getData().getAddress()!=null)
                {
                    // Joins province, city, area, town and street with no separators, so X, Y, Z,
                    // W and Rd 5 become XYZWRd 5. Only the street part is checked for null.
                    address.setText(myInfoDetailResult.getData().getProvince_name()+myInfoDetailResult.getData().getCity_name()+myInfoDetailResult.getData().getArea_name()+myInfoDetailResult.getData().getTown_name()+myInfoDetailResult.getData().getAddress());

                }

                // The server message is toasted whenever the reply parsed, whether or not any
                // field was filled.
                if (myInfoDetailResult!=null)
                {
                    ToastUtil.showShortToast(context,myInfoDetailResult.getMsg());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_jjs_examinfo_send;
    }
}
