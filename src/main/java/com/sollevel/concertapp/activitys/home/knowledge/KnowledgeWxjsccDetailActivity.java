/*
 * Loads one item's chapters by id and shows them in two lists over a single shared data list. The
 * main list renders each chapter's HTML content in its own WebView under the chapter title. The
 * second list holds only titles and acts as a contents panel. The top-right icon shows that panel;
 * tapping an entry scrolls the main list to the same index and hides it again. Because both
 * adapters read the same list, index n means the same chapter in each view.
 */
package com.sollevel.concertapp.activitys.home.knowledge;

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
import com.sollevel.concertapp.info.KnowledgeDetailWordResult;
import com.sollevel.concertapp.info.KnowledgeDetailWordchapterData;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

public class KnowledgeWxjsccDetailActivity extends BaseActivity {


    private ListView listView, titlelistview;
    private ImageView topRight;
    /**
     * Both adapters are built over this one list, so clearing or filling it updates both once each
     * adapter is notified.
     */
    private ArrayList<KnowledgeDetailWordchapterData> knowledgeDetailWordchapterData = new ArrayList<>();
    public CommonAdapter<KnowledgeDetailWordchapterData> adapter, titleAdapter;
    private String id;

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
                // Using the title row's position directly works only because the title list and
                // main list share the same data in the same order.
                listView.smoothScrollToPosition(position);
                titlelistview.setVisibility(View.GONE);
            }
        });
        topRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titlelistview.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        // Each bind configures the row's WebView again and reloads its chapter HTML; the loading
        // itself happens in loadDataWithBaseURL below.
        adapter = new CommonAdapter<KnowledgeDetailWordchapterData>(context, knowledgeDetailWordchapterData, R.layout.listview_item_knowledge_wxjscc_detail_item) {
            @Override
            public void convert(ViewHolder holder, KnowledgeDetailWordchapterData knowledgeDetailWordchapterData) {
                holder.setText(R.id.title, knowledgeDetailWordchapterData.getTitle() + "");
                WebView webView = holder.getView(R.id.webview);
                //设置webview对象
                webView.setWebViewClient(new MyWebViewClient());
//设置缩放
                WebSettings binSettingsds = webView.getSettings();
                // A wide viewport with overview mode and the single-column layout fits the page to
                // the row width. Zoom is supported while the on-screen zoom controls stay hidden.
                binSettingsds.setUseWideViewPort(true);
                binSettingsds.setBuiltInZoomControls(false);
                binSettingsds.setSupportZoom(true);
                binSettingsds.setDisplayZoomControls(false);
                binSettingsds.setJavaScriptEnabled(true); // 可用JS
                binSettingsds.setJavaScriptCanOpenWindowsAutomatically(true); // 设置允许JS弹窗
                // LOAD_NO_CACHE makes the WebView skip cached resources when it loads this
                // content.
                binSettingsds.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不加载缓存内容
                binSettingsds.setAllowFileAccess(true);
                binSettingsds.setNeedInitialFocus(true);
                binSettingsds.setLoadsImagesAutomatically(true);
                binSettingsds.setLoadWithOverviewMode(true);
                binSettingsds.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                binSettingsds.setLoadWithOverviewMode(true);
                binSettingsds.setDomStorageEnabled(true);
                binSettingsds.setGeolocationEnabled(true);
                //加载数据
                webView.loadDataWithBaseURL(null, knowledgeDetailWordchapterData.getContent(), "text/html", "UTF-8", null);
            }
        };
        listView.setAdapter(adapter);

        titleAdapter = new CommonAdapter<KnowledgeDetailWordchapterData>(context, knowledgeDetailWordchapterData, R.layout.listview_item_knowledge_wxjscc_detail_title_item) {
            @Override
            public void convert(ViewHolder holder, KnowledgeDetailWordchapterData knowledgeDetailWordchapterData) {
                holder.setText(R.id.little_title, knowledgeDetailWordchapterData.getTitle() + "");
            }
        };
        titlelistview.setAdapter(titleAdapter);
        wordDetail();
    }

    /**
     * Keeps link taps inside the same WebView: shouldOverrideUrlLoading loads the URL itself and
     * returns true, so no other app is asked to open it. After every page finishes, it resizes
     * that page's images.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs an inline script that sets every img on the page to full width with automatic
            // height, so images scale to the row instead of overflowing it.
            view.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.width = '100%';       img.style.height = 'auto';   }})()");
        }
    }

    public void wordDetail() {
        HttpParams params = new HttpParams();
        // The id from the intent goes to the server under the name word_id.
        params.put("word_id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_wordDetail, params, new Connect.OnResponseListener() {

            @Override
            public void onSuccess(String result) {
                KnowledgeDetailWordResult knowledgeDetailWordResult = new Gson().fromJson(result, KnowledgeDetailWordResult.class);
                // Clearing before addAll makes a repeated request replace the chapters instead of
                // appending duplicates.
                knowledgeDetailWordchapterData.clear();
                knowledgeDetailWordchapterData.addAll(knowledgeDetailWordResult.getData().getWordchapter());
                ((TextView) findViewById(R.id.top_title)).setText(knowledgeDetailWordResult.getData().getName());
                // Both adapters share the list just refilled, so both must be notified, or the
                // contents panel would keep its old row count.
                adapter.notifyDataSetChanged();
                titleAdapter.notifyDataSetChanged();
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
    protected void initView() {
        listView = (ListView) findViewById(R.id.listview);
        titlelistview = (ListView) findViewById(R.id.titlelistview);
        topRight = (ImageView) findViewById(R.id.top_right);
        // The shared top bar's right icon is made visible and given the contents icon here; its
        // click listener in initListener opens the title list.
        topRight.setVisibility(View.VISIBLE);
        topRight.setImageResource(R.mipmap.icon_home_knowledge_detail_toprighticon);
        findViewById(R.id.top).setBackgroundColor(getResources().getColor(R.color.red));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_knowledge_wxjscc_detail;
    }


}
