/*
 * Shows one trademark service and lets the user apply for it. The "id" and "textconfig" intent
 * extras drive two POST requests: the detail response fills the picture, name, sales count, price
 * and spec tags, and the text-config response builds one tab page per text block. specInfoDataList
 * links the detail response, the tag listener and the apply request, because tag i is built from
 * entry i. An apply response that carries an order id opens PayActivity with request code 1003.
 * When that screen returns RESULT_OK with "success" set to "1", this screen closes.
 */
package com.sollevel.concertapp.activitys.home.trademark.server;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.mypartner.CommonFragment;
import com.sollevel.concertapp.activitys.pay.PayActivity;
import com.sollevel.concertapp.adapter.MyKnowledgeCustomFragmentPagerAdapter;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.PatentServerResult;
import com.sollevel.concertapp.info.PayingResult;
import com.sollevel.concertapp.info.SpecInfoData;
import com.sollevel.concertapp.info.WebTextData;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ContentViewPager;
import com.sollevel.concertapp.widget.FlowlayoutTags;
import com.sollevel.concertapp.widget.mytab.CustomPagerSlidingTabStrip;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/*商标详情*/
public class TradeMarkServerActivity extends BaseActivity {
    /**
     * Sent as "id" in both the detail request and the apply request.
     */
    private String id;
    /**
     * Sent as "textType" to the text-config request, which decides the tab pages.
     */
    private String textconfig;

    private ImageView pic;
    private FlowlayoutTags flowlayout;
    private TextView name;
    private TextView sail;
    private TextView price;

    public CustomPagerSlidingTabStrip tabs;
    private ContentViewPager viewPager;
    private MyKnowledgeCustomFragmentPagerAdapter adapter;

    /**
     * Sized to the number of text blocks; only indexes 0 to 3 get a title, so any later entries
     * stay null.
     */
    private String[] titles;

    private List<String> zllxList;

    /**
     * Starts empty rather than null, so an apply made before the detail response arrives sees size
     * 0 and sends no spec_id.
     */
    private List<SpecInfoData> specInfoDataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_trademark_server;
    }

    @Override
    protected void initView() {
        pic = (ImageView) findViewById(R.id.pic);
        flowlayout = (FlowlayoutTags) findViewById(R.id.flowlayout);
        name = (TextView) findViewById(R.id.name);
        sail = (TextView) findViewById(R.id.sail);
        price = (TextView) findViewById(R.id.price);
        viewPager = (ContentViewPager) findViewById(R.id.viewpager);
        tabs = (CustomPagerSlidingTabStrip) findViewById(R.id.tabs);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        textconfig = getIntent().getStringExtra("textconfig");

        serviceDetail();
        textConfig();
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
                // Each callback of patentServiceApply dismisses this dialog, whether the request
                // succeeds or fails.
                showProgressDialog("拼命提交中...");
                patentServiceApply();
            }
        });
        flowlayout.setOnTagClickListener(new FlowlayoutTags.OnTagClickListener() {
            @Override
            public void onTagClick(String indexInfo) {
                // Shows the spec price of the first checked tag; this relies on a tag being
                // checked, which serviceDetail ensures by checking tag 0 once the tags load.
                price.setText(specInfoDataList.get(flowlayout.getCheckedTagsIndexArrayList().get(0)).getSpec_price());
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /*服务申请*/
    public void patentServiceApply() {
        HttpParams params = new HttpParams();
        params.put("id", id);
        // The spec_id is sent only when specs exist, and it is taken from the first checked tag's
        // index into specInfoDataList; with no specs the request carries only the service id.
        if (specInfoDataList.size() != 0) {
            params.put("spec_id", specInfoDataList.get(flowlayout.getCheckedTagsIndexArrayList().get(0)).getId());
        }
        Connect.getInstance().httpPost(context, WebSite.Url_brandServiceApply, params,
                new Connect.OnResponseListener() {
                    @Override
                    public void onSuccess(String str) {
                        PayingResult payingResult = new Gson().fromJson(str, PayingResult.class);
                        ToastUtil.showShortToast(context, payingResult.getMsg());
                        dismissProgressDialog();
                        // Moves on to payment only when the server returned an order id; request
                        // code 1003 must match the check in onActivityResult.
                        if (payingResult.getData().getOrder_id() != null) {
                            Intent intent2 = new Intent(context, PayActivity.class);
                            intent2.putExtra("id", payingResult.getData().getOrder_id());
                            startActivityForResult(intent2, 1003);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.showShortToast(context, msg);
                        dismissProgressDialog();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only when the request code is 1003, the result is RESULT_OK and the
        // returned "success" extra equals "1"; any other result leaves the user here.
        if (requestCode == 1003 && resultCode == RESULT_OK) {//成功
            if (data != null && data.getStringExtra("success").equals("1")) {
                ToastUtil.showShortToast(context, "申请成功");
                finish();
            }
        }
    }


    /*服务详情*/
    public void serviceDetail() {
        HttpParams params = new HttpParams();
        params.put("id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_brandServiceDetail, params,
                new Connect.OnResponseListener() {
                    @Override
                    public void onSuccess(String str) {
                        PatentServerResult patentServerResult = new Gson().fromJson(str, PatentServerResult.class);
                        Glide.with((Activity) context).load(patentServerResult.getData().getDetail_pic()).
                                placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(pic);
                        name.setText(patentServerResult.getData().getName());
                        // For example, a sale of 12 is shown as "已售12件".
                        sail.setText("已售" + patentServerResult.getData().getSale() + "件");
                        // Shows the base price first; the first spec's price replaces it below
                        // when specs exist.
                        price.setText(patentServerResult.getData().getPrice());


                        // Clearing before adding keeps a repeated response from appending
                        // duplicate specs.
                        specInfoDataList.clear();

                        // A missing spec_info is treated as an empty spec list.
                        if (patentServerResult.getData().getSpec_info() != null) {
                            specInfoDataList.addAll(patentServerResult.getData().getSpec_info());
                        }

                        List<String> typeIdList = new ArrayList<>();

                        for (int i = 0; i < specInfoDataList.size(); i++) {
                            typeIdList.add(specInfoDataList.get(i).getName());

                        }
                        // Tag names are added in the same order as specInfoDataList, so a checked
                        // tag index can be used directly as a list index.
                        flowlayout.setTags(typeIdList);

                        // With specs, tag 0 is checked and its price is shown, which the tag
                        // listener and the apply request depend on; with none, the server_lin
                        // block is hidden.
                        if (typeIdList.size() != 0) {
                            flowlayout.setTagscheckedColorAnimal(0, false);
                            price.setText(specInfoDataList.get(0).getSpec_price());
                        } else {
                            findViewById(R.id.server_lin).setVisibility(View.GONE);
                        }


                        dismissProgressDialog();

                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.showShortToast(context, msg);
                        dismissProgressDialog();
                    }
                });

    }

    public void textConfig() {
        HttpParams params = new HttpParams();
        params.put("textType", textconfig);
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params,
                new Connect.OnResponseListener() {
                    @Override
                    public void onSuccess(String str) {
                        WebTextResult webTextResult = new Gson().fromJson(str, WebTextResult.class);

                        ArrayList<Fragment> listFragment = new ArrayList<>();
                        // With 3 text blocks, the titles become "产品描述", "服务流程" and "所需材料"; a fifth
                        // block would have a null title.
                        titles = new String[webTextResult.getData().size()];
                        for (int i = 0; i < webTextResult.getData().size(); i++) {
                            // Each fragment receives the pager and its page index, and its text
                            // block goes into the arguments under "data".
                            CommonFragment fragment = new CommonFragment(viewPager, i);
                            Bundle bundle = new Bundle();
                            bundle.putString("data", webTextResult.getData().get(i).getContent());
                            fragment.setArguments(bundle);
                            listFragment.add(fragment);
                            if (i == 0) {
                                titles[i] = "产品描述";
                            } else if (i == 1) {
                                titles[i] = "服务流程";
                            } else if (i == 2) {
                                titles[i] = "所需材料";
                            } else if (i == 3) {
                                titles[i] = "常见问题";
                            }
                        }
                        adapter = new MyKnowledgeCustomFragmentPagerAdapter(context, titles,
                                getSupportFragmentManager(), listFragment);
                        viewPager.setAdapter(adapter);
                        // The offscreen limit is set to the page count, so every page is kept
                        // alive instead of being rebuilt on swipe.
                        viewPager.setOffscreenPageLimit(webTextResult.getData().size());

                        // The tabs are bound only after the adapter is set, so they read the
                        // finished page titles.
                        tabs.setViewPager(viewPager);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.showShortToast(context, msg);
                        dismissProgressDialog();
                    }
                });
    }
}
