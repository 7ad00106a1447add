/*
 * Shows a paged list of purchasable items for the category id passed in the launching Intent, with
 * a header whose title, image and text also come from Intent extras. Pages are fetched by
 * wordList, which shares the page counter with the pull-to-refresh and load-more listener: refresh
 * resets to page 1 and replaces the list, load-more moves to the next page and appends, and a
 * failed load steps the counter back. A purchase starts either from a row's buy button or from a
 * row click followed by a confirmation dialog. Both paths call studyPay, which posts the item id
 * and opens PayActivity when the response carries an order id.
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
import com.sollevel.concertapp.info.KnowledgeWordData;
import com.sollevel.concertapp.info.KnowledgeWordResult;
import com.sollevel.concertapp.info.PayingResult;
import com.sollevel.concertapp.util.DialogUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

public class KnowledgeWxjsccListActivity extends BaseActivity {
    private ListView listNoScrollView;
    public CommonAdapter<KnowledgeWordData> adapter;
    /**
     * Backing list handed to the adapter; wordList changes it in place and then notifies the
     * adapter, so it has to stay the same list object.
     */
    private ArrayList<KnowledgeWordData> wordData=new ArrayList<>();
    private String id;
    /**
     * One-based page index sent as "current"; for example, load-more at page 2 requests page 3,
     * and if that fails the counter returns to 2 so the next attempt asks for page 3 again.
     */
    private int page = 1;
    private TextView titletv;
    private TextView littleTitleTv;
    private String title;
    private String littletitle;
    private String content;
    private ImageView btjsImg;
    private RefreshLayout refreshLayout;
    private TextView firstTitle;
    private ImageView picImg;
    private String first_title;
    private String pic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_knowledge_wxjscc_list;
    }

    @Override
    protected void initView() {
        listNoScrollView = findViewById(R.id.listview);
        titletv = findViewById(R.id.titletv);
        littleTitleTv = findViewById(R.id.little_title);
        btjsImg = findViewById(R.id.btjs);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The same wordList call serves both gestures; only the page value set beforehand decides
        // whether the result replaces or extends the list.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                page++;
                wordList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                wordList();
            }
        });
        firstTitle = findViewById(R.id.firsttitle);
        picImg = findViewById(R.id.pic);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        littletitle = getIntent().getStringExtra("littletitle");
        titletv.setText(title);
        first_title = getIntent().getStringExtra("first_title");
        pic = getIntent().getStringExtra("pic");
        // The logo resource is shown while the image loads and again if loading fails.
        Glide.with(context).load(pic)
                .placeholder(R.mipmap.logo)
                .error(R.mipmap.logo)
                .dontAnimate()
                .into(picImg);
        firstTitle.setText(first_title);
        // Without a little-title extra the text view keeps its layout text, and the button image
        // is swapped instead.
        if (littletitle != null) {
            littleTitleTv.setText(littletitle);
        } else {
            btjsImg.setImageResource(R.mipmap.icon_home_knowledge_yslj);
        }


        adapter = new CommonAdapter<KnowledgeWordData>(context, wordData, R.layout.listview_item_knowledge_wxjscc_list_item) {
            @Override
            public void convert(ViewHolder holder, final KnowledgeWordData item) {
                holder.setText(R.id.title, "" + item.getName());
                // The badge shows the first character of the name, e.g. "Opera" gives "O".
                holder.setText(R.id.sign, item.getName().substring(0, 1));
                holder.setText(R.id.money,item.getPrice()+"元");

                // The listener is attached on every bind and captures this row's item, so a click
                // always orders the item currently shown in that row.
                holder.getView(R.id.buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog("下单中...");
                        studyPay(item.getId());
                    }
                });
                // Only the exact string "1" counts as bought; both branches set all three views so
                // a row's state never depends on what it showed before.
                if(item.getIs_buy()!=null&&item.getIs_buy().equals("1")){
                    holder.getView(R.id.sign).setVisibility(View.GONE);
                    holder.getView(R.id.money).setVisibility(View.GONE);
                    holder.getView(R.id.status).setVisibility(View.VISIBLE);
                }else{
                    holder.getView(R.id.sign).setVisibility(View.VISIBLE);
                    holder.getView(R.id.money).setVisibility(View.VISIBLE);
                    holder.getView(R.id.status).setVisibility(View.GONE);
                }
            }
        };

        listNoScrollView.setAdapter(adapter);

        // Loads page 1 once the adapter exists, because the response handler notifies that
        // adapter.
        wordList();


    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The position is captured when the row is clicked and is looked up in wordData only on
        // confirm; cancelling does nothing.
        listNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                new DialogUtil(context, "提示", "    您点击的知识产权保护与传承的内容属于作者的知识产权，所有上传都已经版权登记，内容需要付费传承，请确定。\n     对于购买的知传在订单中长期有效，可在订单中直接阅读或观看。", new DialogUtil.OnCancleAndConfirmListener() {
                    @Override
                    public void confirm() {
                        showProgressDialog("下单中...");
                        studyPay(wordData.get(position).getId());

                    }

                    @Override
                    public void cancle() {

                    }
                }, 1);
            }
        });

        findViewById(R.id.btjs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the "content" Intent extra in a dialog.
                new DialogUtil(context, content);
            }
        });
    }


    /**
     * Posts the product id with a fixed type of "1". The server message is shown as a toast in
     * every case, but PayActivity opens only when the response holds a non-null order id.
     */
    public void studyPay(String id) {
        HttpParams params = new HttpParams();
        params.put("product_id", id);
        params.put("type", "1");
        Connect.getInstance().httpPost(context, WebSite.Url_studyPay, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                PayingResult result = new Gson().fromJson(response, PayingResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();

                if(result.getData().getOrder_id()!=null){
                    Intent intent=new Intent(context,PayActivity.class);
                    intent.putExtra("id",result.getData().getOrder_id());
                    startActivityForResult(intent,1003);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }


    /**
     * Requests the current page using the category id from the Intent and the configured page
     * size.
     */
    public void wordList() {
        HttpParams params = new HttpParams();
        params.put("cate_id", id);
        params.put("pagesize", Config.PageSize + "");
        params.put("current", page);
        Connect.getInstance().httpPost(context, WebSite.Url_wordList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                KnowledgeWordResult result = new Gson().fromJson(response, KnowledgeWordResult.class);
                // Clearing only on page 1 makes refresh replace the list while later pages append.
                if (page == 1) {
                    wordData.clear();
                }
                wordData.addAll(result.getData());
                adapter.notifyDataSetChanged();

                // Both indicators are stopped because this callback cannot tell whether a refresh
                // or a load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                dismissProgressDialog();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
                // Rolls back the increment made by load-more; page 1 is never decremented, so the
                // counter stays at least 1.
                if (page > 1) {
                    page--;
                }

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }

}
