/*
 * Shows one law. It reads the "id" extra, posts it to the law-detail endpoint and renders the
 * returned content as rich text, replacing the placeholder title with the law's name.
 */
package com.sollevel.concertapp.activitys.home.xiehui;

import android.view.View;
import android.widget.TextView;

import cn.droidlover.xrichtext.XRichText;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.LawDetailResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

public class ZhuanLiFaDetailActivity extends BaseActivity {
    private XRichText richText;
    private String id;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_xiehui_zhuanlifa_detail;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("专利法");
        // Set by ZhuanLiFaActivity from the tapped law and sent as "id" to the detail request.
        id = getIntent().getStringExtra("id");
        lawDetail();
    }

    /**
     * 法律详情
     */
    public void lawDetail() {
        HttpParams params = new HttpParams();
        params.put("id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_lawDetail, params,
                new Connect.OnResponseListener() {

                    @Override
                    public void onSuccess(String str) {
                        LawDetailResult lawDetailResult = new Gson().fromJson(str, LawDetailResult.class);
                        // The content is given to XRichText as a single text value, and the law's
                        // name then overwrites the placeholder title.
                        richText.text(lawDetailResult.getData().getContent());
                        ((TextView) findViewById(R.id.top_title)).setText(lawDetailResult.getData().getName());

                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure the server's message is shown, and the placeholder title
                        // stays in place.
                        ToastUtil.showShortToast(context, msg);
                        dismissProgressDialog();
                    }
                });

    }

    @Override
    protected void initView() {
        richText = (XRichText) findViewById(R.id.richText);
    }
}
