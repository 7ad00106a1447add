/*
 * Shows one receipt-notice message picked by id. initData reads the "id" extra and posts it to the
 * receipt-detail endpoint, and the success callback fills the title, time and HTML body. The views
 * are bound in initView and written from the callback, so they must exist before the response
 * arrives. Either outcome dismisses the progress dialog; a failure also shows the response body as
 * a toast.
 */
package com.sollevel.concertapp.activitys.home.topright;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MessageXxtzDetailResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

public class MessageXxtzDetailActivity extends BaseActivity {
    private String id;

    private TextView title;
    private TextView time;
    private WebView richText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_topright_message_xxtz_detail;
    }

    @Override
    protected void initView() {

        title = findViewById(R.id.title);
        time = findViewById(R.id.time);
        richText = findViewById(R.id.richText);

        findViewById(R.id.top).setBackgroundColor(getResources().getColor(R.color.red_c73d3b));
    }

    @Override
    protected void initData() {
        // The "go" view in MessageXxtzFragment's rows puts this extra. It is the only request
        // parameter.
        id = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.top_title)).setText("消息详情");

        msgReceiptDetail();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    // 回执通知 - 详情
    public void msgReceiptDetail() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_msgReceiptDetail, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String body) {
                // The body is parsed into MessageXxtzDetailResult, a different type from the
                // list's MessageNoticeResult. Title, time and content come from its getData()
                // object.
                MessageXxtzDetailResult messageXxtzDetailResult = new Gson().fromJson(body, MessageXxtzDetailResult.class);

                title.setText(messageXxtzDetailResult.getData().getTitle());
                time.setText(messageXxtzDetailResult.getData().getCreate_time());

                // The content field is HTML and is rendered in the WebView. The charset is carried
                // as the encoding argument.
                richText.loadDataWithBaseURL(null, messageXxtzDetailResult.getData().getContent(), "text/html", "UTF-8", null);


                dismissProgressDialog();
            }

            @Override
            public void onFailure(String body) {
                // The failure body is shown to the user unchanged in a short toast.
                ToastUtil.showShortToast(context, body);
                dismissProgressDialog();
            }
        });
    }
}
