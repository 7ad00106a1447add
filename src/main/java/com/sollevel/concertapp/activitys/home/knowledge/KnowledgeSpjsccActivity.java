/*
 * Lists paid video items page by page and creates orders for them. initData reads the title and
 * image URL from the launching intent, binds an adapter over videoData, and requests the first
 * page. Pull-to-refresh and load-more change the page counter and request again. Tapping a row
 * asks for confirmation before ordering, while the row's buy button orders at once. Both paths go
 * through studyPay, which opens the payment screen when the server returns an order id.
 */
package com.sollevel.concertapp.activitys.home.knowledge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.pay.PayActivity;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.Config;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.KnowledgeVideoData;
import com.sollevel.concertapp.info.KnowledgeVideoResult;
import com.sollevel.concertapp.info.PayingResult;
import com.sollevel.concertapp.util.DialogUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

/**
 * 功能：视频技术传承
 **/
public class KnowledgeSpjsccActivity extends BaseActivity {


    /**
     * Backing list shared with the adapter; it is changed in place and the adapter is then
     * notified, so the adapter keeps the same list instance.
     */
    private ArrayList<KnowledgeVideoData> videoData = new ArrayList<>();
    public CommonAdapter<KnowledgeVideoData> adapter;
    private ListView listNoScrollView;
    private TextView titletv;

    private String title;
    /**
     * One-based page index sent as "current"; refresh resets it to 1 and load-more increments it
     * before each request.
     */
    private int page = 1; // 当前页码
    private RefreshLayout refreshLayout;
    private ImageView picImg;
    private String pic;

    @Override
    protected void initListener() {

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        listNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                new DialogUtil(context, "提示", "您点击的知识产权保护与传承的内容属于作者的知识产权，所有上传都已经版权登记，内容需要付费传承，请确定。\n" +
                        " 对于购买的知传在订单中长期有效，可在订单中直接阅读或观看。",
                        new DialogUtil.OnCancleAndConfirmListener() {
                            @Override
                            public void confirm() {
                                showProgressDialog("下单中...");
                                // position is the tapped row's index into videoData; it is final
                                // so the dialog callback can still read it later.
                                studyPay(videoData.get(position).getId());
                            }

                            @Override
                            public void cancle() {

                            }
                        }, 1);
            }
        });
    }


    @Override
    protected void initData() {
        // Both extras are set by the launching screen from the chosen category entry's name and
        // image.
        title = getIntent().getStringExtra("first_title");
        titletv.setText(title);
        pic = getIntent().getStringExtra("pic");

        Glide
                .with(context)
                .load(pic)
                .placeholder(R.mipmap.logo)
                .error(R.mipmap.logo)
                .dontAnimate()
                .into(picImg);

        adapter = new CommonAdapter<KnowledgeVideoData>(context, videoData, R.layout.listview_item_knowledge_wxjscc_list_item) {
            @Override
            public void convert(ViewHolder holder, final KnowledgeVideoData item) {
                holder.setText(R.id.title, item.getName() + "");
                // Shows the first character of the name, so the name must contain at least one
                // character.
                holder.setText(R.id.sign, item.getName().substring(0, 1));
                holder.setText(R.id.money, item.getPrice() + "元");

                // The listener is set again on every bind, replacing the old one, so a reused row
                // always orders the item it currently shows.
                holder.getView(R.id.buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog("下单中...");
                        studyPay(item.getId());
                    }
                });

                // The value is null-checked before comparing. Only the exact string "1" counts as
                // bought, and then the status view replaces the badge and price; any other value,
                // including null, shows the badge and price.
                if (item.getIs_buy() != null && item.getIs_buy().equals("1")) {
                    holder.getView(R.id.sign).setVisibility(View.GONE);
                    holder.getView(R.id.money).setVisibility(View.GONE);
                    holder.getView(R.id.status).setVisibility(View.VISIBLE);

                } else {
                    holder.getView(R.id.sign).setVisibility(View.VISIBLE);
                    holder.getView(R.id.money).setVisibility(View.VISIBLE);
                    holder.getView(R.id.status).setVisibility(View.GONE);
                }
            }
        };
        listNoScrollView.setAdapter(adapter);

        videoList();
    }



    //创建订单
    public void studyPay(String product_id) {

        HttpParams params = new HttpParams();
        params.put("product_id", product_id);
        // Every order from this screen sends type "2" along with the product id.
        params.put("type", "2");

        Connect.getInstance().httpPost(context, WebSite.Url_studyPay, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                PayingResult result = new Gson().fromJson(response, PayingResult.class);
                ToastUtil.showShortToast(context, result.getMsg());

                dismissProgressDialog();

                // The payment screen opens only when the response carries an order id, while the
                // server message is toasted either way; getData() must be non-null here.
                if (result.getData().getOrder_id() != null) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", result.getData().getOrder_id());
                    // Request code 1003 identifies this launch in the activity's result callback.
                    startActivityForResult(intent, 1003);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }


    // 视频列表
    public void videoList() {

        HttpParams params = new HttpParams();
        params.put("pagesize", Config.PageSize + "");
        params.put("current", page);


        Connect.getInstance().httpPost(context, WebSite.Url_videoList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                KnowledgeVideoResult result = new Gson().fromJson(response, KnowledgeVideoResult.class);

                // Page 1 means a first load or a refresh, so earlier rows are dropped before
                // appending; later pages add to what is already shown.
                if (page == 1) {
                    videoData.clear();
                }
                videoData.addAll(result.getData());
                adapter.notifyDataSetChanged();

                // Both finish calls run whichever gesture started the request, so a refresh and a
                // load-more are both ended by the same code.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();

                dismissProgressDialog();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
                // Rolls back the increment made in onLoadmore so the next load-more retries the
                // same page; for example, a failed request for page 3 leaves page at 2, and the
                // next load-more asks for 3 again. Page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    protected void initView() {
        listNoScrollView = findViewById(R.id.listview);
        titletv = findViewById(R.id.firsttitle);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets to the first page so the success handler clears the list before adding
                // rows.
                page = 1;
                videoList();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request; onFailure undoes this if that page fails to
                // load.
                page++;
                videoList();
            }
        });


        picImg = findViewById(R.id.pic);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_knowledge_spjscc_list;
    }
}
