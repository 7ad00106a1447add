/*
 * Paged list of the user's withdrawal records. withDrawList posts the page size and the current
 * page, parses the reply into MoneyResult and puts its entries into dataList, which the
 * CommonAdapter renders through the item layout. The page field is the shared cursor:
 * pull-to-refresh resets it to 1, and load-more increments it before calling withDrawList again.
 * The callbacks either replace or append rows depending on that cursor, and initView must run
 * before initData because the adapter is attached to the listview bound there.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.Config;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MoneyData;
import com.sollevel.concertapp.info.MoneyResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

public class TixianRecordActivity extends BaseActivity {


    /**
     * The same list instance is passed to the adapter and is changed in place, each change
     * followed by notifyDataSetChanged, so the adapter keeps seeing the current rows.
     */
    private ArrayList<MoneyData> dataList = new ArrayList<>();
    private CommonAdapter<MoneyData> adapter;
    private ListView listview;
    private RefreshLayout refreshLayout;
    /**
     * One-based page cursor sent as current; it names the page the latest request asked for and is
     * rolled back when a load-more fails.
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
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("提现记录");

        adapter = new CommonAdapter<MoneyData>(context, dataList, R.layout.listview_item_me_myinfo_mymoney) {
            @Override
            public void convert(ViewHolder holder, MoneyData data) {
                // Each row shows order number, amount, creation time and review status, each set
                // as text straight from the record.
                holder.setText(R.id.name, data.getOrder_no());
                holder.setText(R.id.money, data.getMoney());
                holder.setText(R.id.time, data.getCreate_time());
                holder.setText(R.id.status, data.getCheck_status());
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        withDrawList();
    }

    public void withDrawList() {
        HttpParams params = new HttpParams();
        params.put("pagesize", "" + Config.PageSize);
        params.put("current", "" + page);
        Connect.getInstance().httpPost(context, WebSite.Url_withDrawList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                MoneyResult result = gson.fromJson(data, MoneyResult.class);
                // Page 1 means a first load or a refresh, so old rows are dropped before the new
                // ones go in, while later pages append. For example, with a page size of 10, a
                // refresh after two loaded pages leaves only the 10 rows of the new first page.
                if (page == 1) {
                    dataList.clear();
                }
                dataList.addAll(result.getData());
                adapter.notifyDataSetChanged();
                // Both refresh and load-more end in this callback, so both indicators are stopped
                // without tracking which gesture started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                dismissProgressDialog();
                if (dataList.size() == 0) {
                    findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.emptyview).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String data) {
                ToastUtil.showShortToast(context, data);
                // Undoes the increment made by onLoadmore so the next load-more asks for the same
                // page again: if page 3 fails, page goes back to 2 and the next swipe requests 3.
                if (page > 1) {
                    page--;
                }
                dismissProgressDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // The empty view depends on rows already listed, so a failed load-more keeps
                // earlier rows visible instead of showing it.
                if (dataList.size() == 0) {
                    findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.emptyview).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initView() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                page++;
                withDrawList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                withDrawList();
            }
        });
        listview = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_myinfo_tixianrecord;
    }
}
