/*
 * Shows the member's exam certificate details. initData sends one POST with an empty HttpParams to
 * the member exam info endpoint. On success, the parsed response's data fields are copied into the
 * layout's text views, and the back button delegates to onBackPressed.
 */
package com.sollevel.concertapp.activitys.me.jjs;

import android.view.View;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.ExamInfoResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

/**
 * 证书信息
 */
public class ExamInfoActivity extends BaseActivity {
    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        memberExamInfo();
    }

    /**
     * Gson parses the JSON reply into ExamInfoResult before any view is touched, and each view is
     * looked up again by id on every call.
     */
    public void memberExamInfo(){
        HttpParams httpParams=new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_memberExamInfo, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                ExamInfoResult examInfoResult=new Gson().fromJson(result,ExamInfoResult.class);
                // Fields are filled only when parsing produced an object. The status view gets a
                // fixed text rather than a value from the response, so every successful load shows
                // the same status.
                if (examInfoResult!=null)
                {
                    ((TextView)findViewById(R.id.name)).setText(examInfoResult.getData().getName());
                    ((TextView)findViewById(R.id.sex)).setText(examInfoResult.getData().getSex());
                    ((TextView)findViewById(R.id.idcard)).setText(examInfoResult.getData().getId_card());
                    ((TextView)findViewById(R.id.birth)).setText(examInfoResult.getData().getBirth());
                    ((TextView)findViewById(R.id.major)).setText(examInfoResult.getData().getMajor());
                    ((TextView)findViewById(R.id.school)).setText(examInfoResult.getData().getSchool());
                    ((TextView)findViewById(R.id.jjsidcard)).setText(examInfoResult.getData().getBroker_no());
                    ((TextView)findViewById(R.id.old_company)).setText(examInfoResult.getData().getWork_name());
                    ((TextView)findViewById(R.id.time)).setText(examInfoResult.getData().getEn_time());
                    ((TextView)findViewById(R.id.exam_time)).setText(examInfoResult.getData().getExam_time());
                    ((TextView)findViewById(R.id.status)).setText("合格");
                }
                // Runs whether or not the result parsed, so the progress dialog is closed on every
                // success path. onFailure does the same after toasting the message.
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
        return R.layout.activity_me_jjs_examinfo;
    }
}
