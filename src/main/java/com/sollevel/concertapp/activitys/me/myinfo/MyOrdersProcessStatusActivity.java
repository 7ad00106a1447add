/*
 * Shows the step-by-step progress of one order as a zigzag timeline, with the product image, name
 * and date above it. initView binds the views that initData and the request callback later write
 * to. initData reads the order id and image address from the launching Intent, attaches the
 * adapter, loads the picture and calls orderDetail. orderDetail posts the id to the server, then
 * refills the shared step list and refreshes the adapter. The top-right icon opens a popup, and
 * the add button opens the customer-add screen.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.OrderDetailResult;
import com.sollevel.concertapp.info.StepInfoData;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;

/**
 * 我的 我的订单 流程状态
 */
public class MyOrdersProcessStatusActivity extends BaseActivity {

    private ListView     listview;
    private ImageView    pic;
    private TextView title;
    private TextView time;
    private CommonAdapter<StepInfoData> adapter;
    /**
     * Backing list handed to the adapter; orderDetail changes its contents in place instead of
     * replacing the list, so the adapter keeps seeing the same object.
     */
    private ArrayList<StepInfoData> dataList = new ArrayList<StepInfoData>();
    private String id;
    private String url;
    /**
     * Built again on every tap of the top-right icon, so each tap gets a fresh popup instance.
     */
    private EasyPopup mCirclePop;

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
                startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
            }
        });
        // The icon and its visibility are set in code here, so this screen's layout does not need
        // to supply them.
        ImageView top_right = (ImageView) findViewById(R.id.top_right);
        top_right.setImageResource(R.mipmap.icon_me_myinfo_myorders_say);
        top_right.setVisibility(View.VISIBLE);
        top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCirclePop = EasyPopup.create()
                        .setContentView(context, R.layout.view_me_myinfo_myorders_say)
                        .setAnimationStyle(R.style.anim_style)
                        .setFocusAndOutsideEnable(true)
                        .apply();
                mCirclePop.showAtAnchorView(findViewById(R.id.top_right), 4, 1, 20, 0);
            }
        });
    }


    @Override
    protected void initData() {
        // id is sent to the server as order_id, and url is the image address loaded into pic.
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        ((TextView) findViewById(R.id.top_title)).setText("流程状态");
        adapter = new CommonAdapter<StepInfoData>(context, dataList, R.layout.listview_item_me_myinfo_myorders_processstatus) {
            @Override
            public void convert(ViewHolder holder, StepInfoData data) {
                // Rows alternate sides by position: position 0 fills the left pair, 1 the right, 2
                // the left again. The other pair is set to empty text so each row shows its step
                // on one side only.
                if (holder.getPosition() % 2 == 0) {
                    holder.setText(R.id.lefttitle, data.getName());
                    holder.setText(R.id.lefttime, data.getCreate_time());
                    holder.setText(R.id.righttitle, "");
                    holder.setText(R.id.righttime, "");
                } else {
                    holder.setText(R.id.lefttitle, "");
                    holder.setText(R.id.lefttime, "");
                    holder.setText(R.id.righttitle, data.getName());
                    holder.setText(R.id.righttime, data.getCreate_time());
                }
            }
        };
        listview.setAdapter(adapter);
        // The logo shows while loading and also when the image fails, including when url is
        // missing.
        Glide.with(context).load(url).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(pic);
        // The request starts only after the adapter is attached, because the success callback
        // calls notifyDataSetChanged on it.
        orderDetail();
    }

    public void orderDetail() {
        HttpParams params = new HttpParams();
        params.put("order_id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_orderDetail, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                OrderDetailResult result = new Gson().fromJson(data, OrderDetailResult.class);
                title.setText(result.getData().getProduct_name());
                time.setText("日期" + result.getData().getCreate_time());
                // Clearing before addAll makes a repeated call replace the steps rather than
                // append duplicates.
                dataList.clear();
                dataList.addAll(result.getData().getStepInfo());
                adapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                // Both outcomes dismiss the progress dialog; on failure the list keeps whatever it
                // held before.
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        // These views must be bound before initData and the request callback use them, or those
        // calls would hit null references.
        listview = (ListView) findViewById(R.id.listview);
        pic = (ImageView) findViewById(R.id.pic);
        title = (TextView) findViewById(R.id.title);
        time = (TextView) findViewById(R.id.time);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_myinfo_myorders_processstatus;
    }
}
