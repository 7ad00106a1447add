/*
 * Shows the registration agreement: initData sets the title and requests the REGISTER_TEXT entry,
 * and on success the first entry's HTML is loaded into the WebView. The back button calls
 * onBackPressed.
 */
package com.sollevel.concertapp.activitys.login;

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

public class RegisterNeedKnowActivity extends BaseActivity {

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
     * Takes the content of the first item in the response data and renders it as HTML with no base
     * URL. An empty list leaves the WebView blank, and a failure shows the error in a toast.
     */
    public void textConfig(){
        HttpParams params=new HttpParams();
        params.put("textType","REGISTER_TEXT");
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                WebTextResult result=new Gson().fromJson(response,WebTextResult.class);
                // A size check guards get(0) against an empty list.
                if(result.getData().size()!=0) {
                    richText.loadDataWithBaseURL(null, result.getData().get(0).getContent(), "text/html", "UTF-8", null);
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
        TextView top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("注册协议");
        textConfig();
    }

    @Override
    protected void initView() {
        richText=(WebView) findViewById(R.id.richText);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_topright_platform;
    }
}
