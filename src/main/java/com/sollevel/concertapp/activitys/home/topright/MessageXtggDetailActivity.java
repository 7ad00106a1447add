/*
 * Shows the detail of one notice picked by id. initData reads the "id" intent extra and posts it
 * to the notice-detail endpoint, and the success callback fills the title, time, HTML body and
 * image views. The views are bound in initView and written later from the network callback, so
 * they must exist before the response arrives. Both callbacks dismiss the progress dialog; a
 * failure also shows the response body as a toast.
 */
package com.sollevel.concertapp.activitys.home.topright;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MessageNoticeDetailResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

public class MessageXtggDetailActivity extends BaseActivity {
    private String id;
    private WebView richText;
    private ImageView pic;
    private TextView title;
    private TextView time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_topright_message_xtgg_detail;
    }

    @Override
    protected void initView() {

        title = findViewById(R.id.title);
        time = findViewById(R.id.time);
        pic = findViewById(R.id.pic);
        richText = findViewById(R.id.richText);

        findViewById(R.id.top).setBackgroundColor(getResources().getColor(R.color.red_c73d3b));
    }

    @Override
    protected void initData() {
        // MessageXtggFragment puts this extra from the tapped row. It is the only parameter sent
        // to the detail endpoint.
        id = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.top_title)).setText("系统公告");

        noticeDetail();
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

    // 通知消息 - 详情
    public void noticeDetail() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_noticeDetail, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String body) {
                // The whole body is parsed into MessageNoticeDetailResult, and title, time,
                // content and image all come from its getData() object.
                MessageNoticeDetailResult messageNoticeDetailResult = new Gson().fromJson(body, MessageNoticeDetailResult.class);

                title.setText(messageNoticeDetailResult.getData().getTitle());
                time.setText(messageNoticeDetailResult.getData().getCreate_time());

                // The content field is HTML markup and is rendered in the WebView. The charset is
                // given as the encoding argument, and no base URL is set.
                richText.loadDataWithBaseURL(null, messageNoticeDetailResult.getData().getContent(), "text/html", "UTF-8", null);

                // The context is cast to Activity for Glide. R.mipmap.logo is shown while the
                // image loads and again if the load fails, and dontAnimate drops the transition so
                // the image appears at once.
                Glide.with((Activity) context)
                        .load(messageNoticeDetailResult.getData().getImage())
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .dontAnimate()
                        .into(pic);


                // Called only after every view has been filled, so the dialog stays up until the
                // screen is complete.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String body) {
                ToastUtil.showShortToast(context, body);
                dismissProgressDialog();
            }
        });

    }
}
