/*
 * Shows a page of server-supplied HTML text along with two buttons that open other activities.
 * initData posts a request with textType ENTRUST_TEXT. On success, the first returned entry's
 * content is rendered in an AgentWeb view created inside the lin container; on failure, the
 * message is toasted. mAgentWeb stays null until that first success, so the lifecycle overrides
 * forward resume, pause and destroy to it only once it exists.
 */
package com.sollevel.concertapp.activitys.home.patent.wtjskf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.lzy.okgo.model.HttpParams;

/**
 * @desc 委托技术开发（专利代理）
 */
public class WtjskfPatentActivity extends BaseActivity {

    private LinearLayout lin;
    /**
     * Holds an HTML string, not a link: the first result's content is passed as page data to
     * loadDataWithBaseURL.
     */
    private String url;
    private AgentWeb mAgentWeb;

    @Override
    protected void initListener() {
        // Each click starts a new activity from the base class's context, with no extras.
        findViewById(R.id.pic3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CgfmfawjfmsyPatentApplyActivity.class));
            }
        });

        findViewById(R.id.yjjgsjjsfa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, YjyjsfawjfmsyPatentActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        textConfig();
    }

    /**
     * 委托技术开发（专利代理）
     */
    public void textConfig() {
        HttpParams params = new HttpParams();
        // textType is the only parameter, so it alone tells this request apart from the
        // SELF_TECHNOLOGY call to the same Url_textConfig endpoint.
        params.put("textType", "ENTRUST_TEXT");
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                WebTextResult result = new Gson().fromJson(response, WebTextResult.class);
                // Only the first data entry is used; any further entries in the response are
                // ignored.
                url = result.getData().get(0).getContent();
                // lin must already be set by initView. The view opens on an empty page that
                // loadDataWithBaseURL below replaces.
                mAgentWeb = AgentWeb.with(context)//传入Activity or Fragment
                        .setAgentWebParent(lin, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                        .useDefaultIndicator()// 使用默认进度条
                        .createAgentWeb()
                        .ready()
                        .go("");
                mAgentWeb.getWebCreator().getWebView().getSettings().setDefaultTextEncodingName("UTF-8");
                mAgentWeb.getWebCreator().getWebView().loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);//这种写法可以防止中文乱码
                // Both the success and failure paths dismiss the progress dialog, so it does not
                // stay on screen whichever way the request ends.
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
    public void onResume() {
        super.onResume();
        // mAgentWeb is null until the text request succeeds, so after a failed or still pending
        // request these lifecycle calls are skipped.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    protected void initView() {
        // lin is only read later, inside textConfig's success callback, as the container the web
        // view is attached to.
        lin = findViewById(R.id.lin);
    }

    @Override
    protected int getLayoutId() {
        // This layout must provide the lin, pic3 and yjjgsjjsfa views looked up above.
        return R.layout.activity_home_patent_wtjskf_wtjssj;
    }
}
