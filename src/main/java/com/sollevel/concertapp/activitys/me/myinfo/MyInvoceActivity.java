/*
 * Shows the user's saved invoice details in a paged list with pull-to-refresh and load-more, and
 * lets the user mark several entries and delete them in one request. When the screen is opened
 * with a "select" extra, tapping an entry instead returns it as JSON to the caller and closes the
 * screen. The refresh listeners, invoiceList and deleteInvoice all share the page counter and
 * dataList: page 1 replaces the list and higher pages append to it. The status field switches the
 * bottom button between adding and deleting, and it decides whether tapping an entry marks it.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.content.Intent;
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
import com.sollevel.concertapp.info.InvoiceData;
import com.sollevel.concertapp.info.InvoiceResult;
import com.sollevel.concertapp.info.SuccessResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

public class MyInvoceActivity extends BaseActivity {

    private RefreshLayout refreshLayout;
    private TextView add, topRight;
    private ListView listview;
    /**
     * Backing list handed to the adapter. It is changed in place, so notifyDataSetChanged picks up
     * every clear, add and select toggle.
     */
    private ArrayList<InvoiceData> dataList = new ArrayList<>();
    private CommonAdapter<InvoiceData> adapter;
    /**
     * One-based page index sent as "current". Load-more raises it before the request, and a failed
     * load rolls it back.
     */
    private int page = 1;
    private int status;//0 右上编辑状态   1删除状态
    /**
     * Non-null only when the caller passed a "select" extra. It turns item taps from marking into
     * picking and returning.
     */
    private String select;

    /**
     * Uses topRight, which is only assigned in initView, so initView must already have run.
     */
    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In delete mode the same button sends the marked ids. The progress dialog is
                // dismissed in both callbacks of deleteInvoice.
                if (status == 1) {//删除
                    showProgressDialog("删除中...");
                    deleteInvoice();
                } else {
                    startActivity(new Intent(context, AddInvoiceActivity.class));
                }
            }
        });
        topRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 0) {
                    topRight.setText("完成");
                    add.setText("删除");
                    add.setBackgroundColor(getResources().getColor(R.color.red));
                    status = 1;
                } else {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setSelect(false);
                    }
                    adapter.notifyDataSetChanged();
                    topRight.setText("编辑");
                    add.setText("添加发票信息");
                    add.setBackgroundColor(getResources().getColor(R.color.orange));
                    status = 0;
                }
            }
        });
    }

    /**
     * Builds a comma-separated id string from the marked entries, in list order; for example,
     * marked ids 3 and 7 give "3,7". After the server replies with success, the list reloads from
     * the first page so it matches the server.
     */
    public void deleteInvoice() {
        HttpParams params = new HttpParams();
        String ids = "";
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelect()) {
                // The first id is written without a leading comma.
                if (ids.length() == 0) {
                    ids = dataList.get(i).getId();
                } else {
                    ids = ids + "," + dataList.get(i).getId();
                }
            }
        }
        params.put("ids", ids);
        Connect.getInstance().httpPost(context, WebSite.Url_deleteInvoice, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                SuccessResult successResult = new Gson().fromJson(result, SuccessResult.class);
                ToastUtil.showShortToast(context, successResult.getMsg());
                dismissProgressDialog();
                // Resetting page makes invoiceList clear the old rows rather than append to them.
                page = 1;
                invoiceList();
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
        select = getIntent().getStringExtra("select");
        ((TextView) findViewById(R.id.top_title)).setText("发票信息");
        adapter = new CommonAdapter<InvoiceData>(context, dataList, R.layout.listview_item_me_myinfo_myinvoce) {
            @Override
            public void convert(ViewHolder helper, InvoiceData item) {
                helper.setText(R.id.num, item.getHead());
                // A type of "1" shows as 单位 (organisation); any other value shows as 个人
                // (individual).
                if (item.getType().equals("1")) {
                    helper.setText(R.id.company, "单位");
                } else {
                    helper.setText(R.id.company, "个人");
                }
                helper.setText(R.id.invoce_num, "税号   " + item.getNumber());
                helper.setText(R.id.tele, item.getPhone());
                helper.setText(R.id.address, item.getAddress());
                helper.setText(R.id.name, item.getReceive());

                // Views are reused across rows, so both branches must set the highlight and icon
                // state, or a recycled row would keep an old mark.
                helper.getView(R.id.lin).setSelected(item.isSelect());
                if (item.isSelect()) {
                    helper.getView(R.id.icon).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.icon).setVisibility(View.GONE);
                }
                helper.getView(R.id.edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddInvoiceActivity.class);
                        // The tapped entry is sent as JSON under "data" to the same screen used
                        // for adding.
                        intent.putExtra("data", new Gson().toJson(dataList.get(helper.getPosition())));
                        startActivity(intent);
                    }
                });
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without select, taps only toggle marks in delete mode; in normal mode a tap does
                // nothing.
                if (select == null) {
                    if (status == 1) {
                        dataList.get(position).setSelect(!dataList.get(position).isSelect());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Picker mode returns RESULT_OK with the entry as JSON under "data", then
                    // closes.
                    setResult(RESULT_OK, new Intent().putExtra("data", new Gson().toJson(dataList.get(position))));
                    finish();
                }
            }
        });
        invoiceList();
    }


    /**
     * Requests page number page with Config.PageSize rows per page. On success, page 1 replaces
     * dataList and later pages append; for example, after two load-mores the request sends
     * current=3 and those rows are added to the end.
     */
    public void invoiceList() {
        HttpParams params = new HttpParams();
        params.put("pageSize", Config.PageSize + "");
        params.put("current", page + "");
        Connect.getInstance().httpPost(context, WebSite.Url_invoiceList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                InvoiceResult invoiceResult = new Gson().fromJson(result, InvoiceResult.class);
                if (page == 1) {
                    dataList.clear();
                }
                dataList.addAll(invoiceResult.getInvoiceData());
                adapter.notifyDataSetChanged();

                // Both finish calls are made because this one method serves both the refresh and
                // the load-more gesture.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                dismissProgressDialog();
                // The empty view shows only when no rows are held at all, not when one page comes
                // back empty.
                if (dataList.size() == 0) {
                    findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.emptyview).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                // Undoes the increment from onLoadmore so the next load-more asks for the same
                // page again. Page never drops below 1.
                if (page > 1) {
                    page--;
                }
                dismissProgressDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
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
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is raised before the request; invoiceList lowers it again if the request
                // fails.
                page++;
                invoiceList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                invoiceList();
            }
        });

        listview = (ListView) findViewById(R.id.listview);
        topRight = (TextView) findViewById(R.id.top_right_title);
        topRight.setText("编辑");
        topRight.setVisibility(View.VISIBLE);
        add = (TextView) findViewById(R.id.add);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_myinfo_invoce;
    }
}
