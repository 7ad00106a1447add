/*
 * Shows a paged list of article titles from the article index endpoint, with pull-to-refresh and
 * load-more both feeding one shared page counter. initView hooks the refresh layout so that
 * refresh sets page to 1 and load-more raises it, and each then calls toolList. toolList posts the
 * page and page size, then either replaces or extends articleData and tells the adapter to redraw.
 * Tapping a row opens ZsjtDetailActivity with that article's id and title. The exam button picks a
 * screen from the stored is_broker flag.
 */
package com.sollevel.concertapp.activitys.home.topright;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.jjs.JjsCenterActivity;
import com.sollevel.concertapp.activitys.me.jjs.JjsProfitActivity;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.Config;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.ArticleData;
import com.sollevel.concertapp.info.ArticleResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

//知识讲堂
public class ZsjtActivity extends BaseActivity {
    private ListView listNoScrollView;
    private RefreshLayout refreshLayout;
    /**
     * The adapter is built over this same list instance, so it is changed in place rather than
     * reassigned. A new list would leave the view drawing the old one.
     */
    private ArrayList<ArticleData> articleData = new ArrayList<>();
    public CommonAdapter<ArticleData> adapter;
    /**
     * 1-based page sent as "current". Refresh sets it to 1, load-more raises it before the
     * request, and a failed load-more lowers it again.
     */
    private int page = 1;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Needs initView to have run first, since listNoScrollView is assigned there.
        listNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, ZsjtDetailActivity.class);
                // Row position i indexes articleData directly, because the adapter draws that same
                // list in the same order.
                intent.putExtra("id", articleData.get(i).getId());
                intent.putExtra("title", articleData.get(i).getTitle());
                startActivity(intent);
            }
        });

        findViewById(R.id.exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // is_broker defaults to "2" when nothing is stored, so only an explicit "1" opens
                // JjsProfitActivity. Any other value, or no stored value, opens JjsCenterActivity.
                if (SharedPreferencesUtils.get(context, "is_broker", "2").toString().equals("1")) {
                    startActivity(new Intent(context, JjsProfitActivity.class));
                } else {
                    startActivity(new Intent(context, JjsCenterActivity.class));
                }
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("知识讲堂");

        adapter = new CommonAdapter<ArticleData>(context, articleData, R.layout.listview_item_topright_zsjt_item) {
            @Override
            public void convert(ViewHolder holder, ArticleData obj) {
                // Concatenating with "" turns a null title into the text "null" instead of passing
                // null to setText.
                holder.setText(R.id.title, "" + obj.getTitle());

            }
        };
        listNoScrollView.setAdapter(adapter);

        // Loads the first page once at startup. Every later load comes from the refresh layout
        // callbacks.
        toolList();
    }

    public void toolList() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pagesize", Config.PageSize + "");
        httpParams.put("current", page);
        Connect.getInstance().httpPost(context, WebSite.Url_articleIndex, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String resultStr) {
                ArticleResult result = new Gson().fromJson(resultStr, ArticleResult.class);
                // Page 1 means the first load or a refresh, so old rows are dropped first. Later
                // pages are appended, so after two load-mores the list holds pages 1, 2 and 3 in
                // order.
                if (page == 1) {
                    articleData.clear();
                }
                articleData.addAll(result.getData());
                adapter.notifyDataSetChanged();

                // Both finish calls run whichever gesture started the request, so neither the
                // header nor the footer stays spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                dismissProgressDialog();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                // The server's message is shown as it stands.
                ToastUtil.showShortToast(context, message);
                // A failed load-more steps back so the same page is asked for again next time.
                if (page > 1) {
                    page--;
                }
                dismissProgressDialog();
                // Ends both indicators here too, so the user can pull again to retry.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    protected void initView() {
        findViewById(R.id.top).setBackgroundColor(getResources().getColor(R.color.red_E6212A));
        listNoScrollView = (ListView) findViewById(R.id.listview);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raising page before toolList makes the request ask for the next page. On failure
                // it is lowered again.
                page++;
                toolList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With page reset to 1, toolList clears the list before it adds the fresh results.
                page = 1;
                toolList();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_topright_zsjt;
    }

}
