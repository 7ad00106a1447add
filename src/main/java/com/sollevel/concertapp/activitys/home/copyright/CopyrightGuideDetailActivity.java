package com.sollevel.concertapp.activitys.home.copyright;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.SoftWareGuideDetailResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

public class CopyrightGuideDetailActivity extends BaseActivity {
    /**
     * Renders the guide body, which arrives as an HTML string, not as a page address.
     */
    private WebView richText;
    private String id, img, name;

    @Override
    protected void initView() {
        richText = findViewById(R.id.richText);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_copyright_guide_detail;
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        img = getIntent().getStringExtra("img");
        name = getIntent().getStringExtra("title");
        //加载图片
        Glide.with(context)
                .load(img)
                .placeholder(R.mipmap.logo)//占位图
                .error(R.mipmap.logo)//错误时显示的图片
                .dontAnimate()
                .into((ImageView) findViewById(R.id.img));
        //设置标题
        ((TextView) findViewById(R.id.name)).setText(name);
        softguideDetail();
    }

    /**
     * Despite its name, this holds the HTML body from the last detail response, not a link.
     */
    private String url;

    public void softguideDetail() {
        HttpParams params = new HttpParams();
        params.put("id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_softguideDetail, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String responseInfo) {
                SoftWareGuideDetailResult result = new Gson().fromJson(responseInfo, SoftWareGuideDetailResult.class);
                url = result.getData().getInfo();
                // With a null base URL the HTML is loaded as markup with no base page, so relative
                // links or images inside it have nothing to resolve against.
                richText.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                // The server's error text is shown as a toast. The WebView stays empty, and the
                // image and title already set remain.
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

}
