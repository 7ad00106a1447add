/*
 * Shows the platform's "about us" text. initData sets the header title and calls textConfig.
 * textConfig posts a PLAT_TEXT request and loads the first returned entry into the WebView that
 * initView looks up. The header's back button just goes back.
 */
package com.sollevel.concertapp.activitys.me.aboutus;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

public class AboutUsActivity extends BaseActivity {
    private WebView richText;


    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Posts textType=PLAT_TEXT to the text-config endpoint and parses the reply with Gson. The
     * progress dialog is dismissed whether the request succeeds or fails.
     */
    public void textConfig() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("textType", "PLAT_TEXT");
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result1) {
                WebTextResult result = new Gson().fromJson(result1, WebTextResult.class);
                // Only the first entry is shown; an empty list leaves the WebView as it was.
                if (result.getData().size() != 0) {
                    // The UTF-8 encoding argument makes the WebView decode the HTML as UTF-8, so
                    // non-ASCII text shows correctly.
                    richText.loadDataWithBaseURL(null, result.getData().get(0).getContent(), "text/html", "UTF-8", null);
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
    protected void initData() {
        TextView title = (TextView) findViewById(R.id.top_title);
        title.setText("关于我们");
        textConfig();
    }

    @Override
    protected void initView() {
        // The success callback in textConfig writes to this field, so it has to be set before a
        // reply can arrive.
        richText = (WebView) findViewById(R.id.richText);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_topright_platform;
    }

}
