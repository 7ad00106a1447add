/*
 * Shows one patent service, fetched by an id from the launching Intent, and submits an application
 * for it without offering a spec choice. initData sends two independent posts: serviceDetail fills
 * the image, name, sales count and price, and textConfig renders HTML text in the WebView.
 * Applying posts only the service id. When the server returns an order id, PayActivity is opened
 * with request code 1003, and onActivityResult closes the screen once payment reports success.
 */
package com.sollevel.concertapp.activitys.home.patent.server;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.pay.PayActivity;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.PatentServerResult;
import com.sollevel.concertapp.info.PayingResult;
import com.sollevel.concertapp.info.SpecInfoData;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class PatentServerTwoActivity extends BaseActivity {
    private ImageView pic;
    private TextView name, sail, price;
    private WebView xRichText;
    private List<String> zllxList;
    private String id;
    /**
     * Replaced with the service's spec entries on each detail load.
     */
    private List<SpecInfoData> specInfoDataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_patent_servertwo;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.topView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both callbacks of patentServiceApply dismiss this dialog, whether the request
                // succeeds or fails.
                showProgressDialog("拼命提交中...");
                patentServiceApply();
            }
        });
    }

    public void patentServiceApply() {
        HttpParams params = new HttpParams();
        // Only the service id is sent, with no spec_id, since this screen has no spec selector.
        params.put("id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_patentServiceApply, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String msg) {
                PayingResult info = new Gson().fromJson(msg, PayingResult.class);
                ToastUtil.showShortToast(context, info.getMsg());
                dismissProgressDialog();
                // An order id means an order was created, and only then does payment open;
                // otherwise the server message toast is all the user sees.
                if (info.getData().getOrder_id() != null) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", info.getData().getOrder_id());
                    // Request code 1003 is the value onActivityResult matches to recognise the
                    // return from payment.
                    startActivityForResult(intent, 1003);
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a RESULT_OK return from payment; the screen finishes when the success
        // extra equals 1 and stays open for any other value.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getStringExtra("success").equals("1")) {
                    ToastUtil.showShortToast(context, "申请成功");
                    finish();
                }
            }
        }
    }

    @Override
    protected void initData() {
        // The id is stored because both the detail request and the apply request send it.
        id = getIntent().getStringExtra("id");
        serviceDetail();
        textConfig();
    }

    public void textConfig() {
        HttpParams params = new HttpParams();
        // The text type is read from the launching Intent's textconfig extra, independent of the
        // service id.
        params.put("textType", getIntent().getStringExtra("textconfig"));
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String msg) {
                WebTextResult info = new Gson().fromJson(msg, WebTextResult.class);

                if (info.getData().size() != 0) {
                    // Renders only the first entry's content, with a null base URL, so relative
                    // links inside the HTML have nothing to resolve against.
                    xRichText.loadDataWithBaseURL(null, info.getData().get(0).getContent(), "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    public void serviceDetail() {
        HttpParams params = new HttpParams();
        params.put("id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_serviceDetail, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String msg) {
                PatentServerResult info = new Gson().fromJson(msg, PatentServerResult.class);
                // The logo resource shows while the image loads and when it fails to load;
                // dontAnimate disables Glide's transition.
                Glide.with((Activity) context).load(info.getData().getDetail_pic()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(pic);
                name.setText(info.getData().getName());
                sail.setText("已售" + info.getData().getSale() + "件");
                // The price shown is the service's own price, since this screen has no spec price
                // to replace it.
                price.setText(info.getData().getPrice());
                // Cleared first so a repeated detail load does not stack duplicate spec entries.
                specInfoDataList.clear();
                if (info.getData().getSpec_info() != null) {
                    specInfoDataList.addAll(info.getData().getSpec_info());
                }

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {
        // Binds the views that the request callbacks fill in, so it must run before any response
        // arrives.
        pic = (ImageView) findViewById(R.id.pic);
        name = (TextView) findViewById(R.id.name);
        sail = (TextView) findViewById(R.id.sail);
        price = (TextView) findViewById(R.id.price);
        xRichText = (WebView) findViewById(R.id.richText);
    }
}
