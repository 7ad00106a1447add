/*
 * Loads one knowledge tool by the "id" extra and shows its chapters in two lists backed by the
 * same list object. The main list renders each chapter's HTML content in a WebView. The title list
 * shows chapter titles and is shown from the top-right icon. Because both adapters share one list
 * in one order, a position in the title list is the same chapter's position in the main list.
 * Tapping a title scrolls the main list there and hides the title list. toolDetail replaces the
 * chapters, sets the page title to the tool's name and notifies both adapters.
 */
package com.sollevel.concertapp.activitys.home.knowledge;

import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.KnowledgeDetailToolResult;
import com.sollevel.concertapp.info.KnowledgeDetailToolchapterData;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

public class KnowledgeToolDetailActivity extends BaseActivity {

    private ListView listView;
    private ListView titlelistview;
    private ImageView topRight;
    private String id;
    /**
     * Shared backing list for both adapters. After any change both adapters must be notified, or
     * the two lists fall out of step.
     */
    private ArrayList<KnowledgeDetailToolchapterData> knowledgeDetailToolchapterData = new ArrayList<>();
    public CommonAdapter<KnowledgeDetailToolchapterData> adapter;
    public CommonAdapter<KnowledgeDetailToolchapterData> titleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_knowledge_wxjscc_detail;
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.listview);
        titlelistview = findViewById(R.id.titlelistview);
        topRight = findViewById(R.id.top_right);
        topRight.setVisibility(View.VISIBLE);
        topRight.setImageResource(R.mipmap.icon_home_knowledge_detail_toprighticon);
        findViewById(R.id.top).setBackgroundColor(getResources().getColor(R.color.red));
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        // Each time a row is bound, its WebView gets a fresh client and settings, and the chapter
        // HTML is loaded again.
        adapter = new CommonAdapter<KnowledgeDetailToolchapterData>(context, knowledgeDetailToolchapterData, R.layout.listview_item_knowledge_wxjscc_detail_item) {
            @Override
            public void convert(ViewHolder holder, KnowledgeDetailToolchapterData toolchapterData) {
                holder.setText(R.id.title, "" + toolchapterData.getTitle());
                final WebView webView2 = holder.getView(R.id.webview);
                webView2.setWebViewClient(new MyWebViewClient());
                WebSettings s2 = webView2.getSettings();
                s2.setUseWideViewPort(true);
                s2.setBuiltInZoomControls(false);
                s2.setSupportZoom(true);//设置缩放功能
                s2.setDisplayZoomControls(false);
                s2.setJavaScriptEnabled(true); //设置支持JS
                s2.setJavaScriptCanOpenWindowsAutomatically(true);   //支持通过JS打开新窗口
                s2.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存
                s2.setAllowFileAccess(false);  //设置不可访问本地文件
                s2.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
                s2.setLoadsImagesAutomatically(true);   //支持自动加载图片
                s2.setLoadWithOverviewMode(true);
                s2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                s2.setLoadWithOverviewMode(true);
                s2.setDomStorageEnabled(true);
                s2.setGeolocationEnabled(true);//定位
                // The chapter content is an HTML string, not a URL. The charset is given in the
                // encoding.
                webView2.loadDataWithBaseURL(null, toolchapterData.getContent(), "text/html", "UTF-8", null);
            }
        };
        listView.setAdapter(adapter);
        // Built on the same list as the main adapter, so the two keep matching positions.
        titleAdapter = new CommonAdapter<KnowledgeDetailToolchapterData>(context, knowledgeDetailToolchapterData, R.layout.listview_item_knowledge_wxjscc_detail_title_item) {
            @Override
            public void convert(ViewHolder holder, KnowledgeDetailToolchapterData titleToolchapterData) {
                holder.setText(R.id.little_title, "" + titleToolchapterData.getTitle());
            }
        };
        titlelistview.setAdapter(titleAdapter);
        toolDetail();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titlelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped title's position is used unchanged as the target row in the main
                // list.
                listView.smoothScrollToPosition(position);
                titlelistview.setVisibility(View.GONE);
            }
        });
        topRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the chapter index. Within this activity only picking an entry hides it
                // again.
                titlelistview.setVisibility(View.VISIBLE);
            }
        });
    }

    public void toolDetail() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_toolDetail, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                KnowledgeDetailToolResult responses = new Gson().fromJson(response, KnowledgeDetailToolResult.class);
                // Clearing before adding replaces any earlier chapters instead of appending to
                // them.
                knowledgeDetailToolchapterData.clear();
                knowledgeDetailToolchapterData.addAll(responses.getData().getToolchapter());
                ((TextView) findViewById(R.id.top_title)).setText(responses.getData().getName());
                adapter.notifyDataSetChanged();
                titleAdapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) { //页面完成加载时回调
            super.onPageFinished(view, url);
            // Runs after every page load and sets each img to 100% width with automatic height.
            // Wide images therefore scale to the WebView width and keep their aspect ratio.
            view.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++) " + " {var img = objs[i];   " + "    img.style.width = '100%';       img.style.height = 'auto';   " + "}})()");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {  //当自Webview内再次点击ls时回调
            // A null url gives a null scheme, which matches neither check below.
            String scheme = url == null ? null : Uri.parse(url).getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                view.loadUrl(url);
            }
            // Returning true in every case keeps navigation inside this WebView for http and https
            // links. Links with any other scheme are dropped without loading.
            return true;
        }
    }

}
