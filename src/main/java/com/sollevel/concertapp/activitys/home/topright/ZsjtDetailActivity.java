/*
 * Loads and shows one article, picked by the id extra from the list screen. initData reads the id
 * and title extras and shows the passed title straight away, then calls articleDetail.
 * articleDetail posts the id, and on success replaces the title with the server's, renders the
 * info and content HTML in two WebViews, and loads the article picture with Glide. The response
 * callback uses the WebView fields, so initView must already have assigned them.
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
import com.sollevel.concertapp.info.ArticleDetailResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

//知识讲堂
public class ZsjtDetailActivity extends BaseActivity {
    /**
     * Article id taken from the "id" extra. It is sent to the server as it stands, null included.
     */
    private String id;
    private WebView jj;
    private WebView content;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    public void articleDetail() {
        HttpParams httpParams = new HttpParams();
        // The detail endpoint needs only this id.
        httpParams.put("id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_articleDetail, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String resultStr) {
                ArticleDetailResult result = new Gson().fromJson(resultStr, ArticleDetailResult.class);

                ((TextView) findViewById(R.id.top_title)).setText(result.getData().getTitle());
                // Renders the HTML strings directly as UTF-8 text/html, with no base URL and no
                // history URL.
                jj.loadDataWithBaseURL(null, result.getData().getInfo(), "text/html", "UTF-8", null);
                content.loadDataWithBaseURL(null, result.getData().getContent(), "text/html", "UTF-8", null);
                // Casting context to Activity requires this screen's context to be an Activity.
                // The logo is the placeholder while loading and the fallback on error, and
                // dontAnimate skips any transition.
                Glide.with((Activity) context).load(result.getData().getPic()).
                        placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().
                        into((ImageView) findViewById(R.id.pic));

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                // On failure the passed title stays and both WebViews keep whatever they showed
                // before.
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // The title extra lets the bar show text before the request returns.
        id = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.top_title)).setText(getIntent().getStringExtra("title"));

        articleDetail();
    }

    @Override
    protected void initView() {
        jj = (WebView) findViewById(R.id.jj);
        content = (WebView) findViewById(R.id.content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_topright_zsjt_detail;
    }

}
