/*
 * A screen that takes its title from the "title" extra and fills the lin container with an
 * AgentWeb view. initData attaches that view to lin, so initView has to run first. The activity's
 * resume, pause and destroy callbacks are passed on to the web view's lifecycle.
 */
package com.sollevel.concertapp.web;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.just.agentweb.AgentWeb;

/**
 * Shows url_key under the title: as an address when type_key is 2 (what every caller sends),
 * otherwise as HTML text.
 */
public class CommonActivity extends BaseActivity {

    private LinearLayout lin;
    private AgentWeb mAgentWeb;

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
        ((TextView) findViewById(R.id.top_title)).setText(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url_key");
        // A missing type_key counts as 2, so url_key is then loaded as an address.
        boolean isAddress = getIntent().getIntExtra("type_key", 2) == 2;
        // For HTML text, go("") opens an empty page and the text is loaded just after.
        mAgentWeb = AgentWeb.with(context)
                .setAgentWebParent(lin, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(isAddress ? url : "");
        if (!isAddress) {
            mAgentWeb.getWebCreator().getWebView().getSettings().setDefaultTextEncodingName("UTF-8");
            // UTF-8 is named as the text's encoding so that characters outside ASCII show as
            // written.
            mAgentWeb.getWebCreator().getWebView().loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAgentWeb is set in initData, so these callbacks need initData to have run first.
        mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAgentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    protected void initView() {
        lin = findViewById(R.id.lin);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common;
    }
}
