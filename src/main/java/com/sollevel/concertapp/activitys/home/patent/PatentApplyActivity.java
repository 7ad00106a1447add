/*
 * Shows a patent application screen with two parts: a grid of patent services and a tabbed pager
 * of text pages. Each part is filled by a separate POST request sent from initData. The grid's
 * CommonAdapter reads straight from dataList, which the service-list callback fills in place.
 * Tapping a grid item opens one of two server activities, chosen by the item's id, and passes a
 * textconfig key. Three fixed buttons open their own activities, and the return button goes back.
 * initView must run before initListener and initData, because both use the views it looks up.
 */
package com.sollevel.concertapp.activitys.home.patent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.home.patent.server.PatentServerActivity;
import com.sollevel.concertapp.activitys.home.patent.server.PatentServerTwoActivity;
import com.sollevel.concertapp.activitys.home.patent.wtjskf.WtjskfPatentActivity;
import com.sollevel.concertapp.activitys.home.patent.zyjsfasq.OwnershipTechnologySchemeActivity;
import com.sollevel.concertapp.activitys.home.patent.zyjsfasq.PatentJjsflActivity;
import com.sollevel.concertapp.activitys.me.mypartner.CommonFragment;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.PatentApplyFragmentPagerItemAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.PatentData;
import com.sollevel.concertapp.info.PatentResult;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ContentViewPager;
import com.sollevel.concertapp.widget.GridNoScrollView;
import com.sollevel.concertapp.widget.mytab.CustomPagerSlidingTabStrip;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class PatentApplyActivity extends BaseActivity {

    private GridNoScrollView gridNoScrollView;
    /**
     * Backing list shared with the grid adapter. It is filled in place and never replaced, so
     * notifyDataSetChanged on the adapter picks up new items.
     */
    private List<PatentData> dataList = new ArrayList<>();
    private CommonAdapter<PatentData> adapter;
    private ContentViewPager viewPager;
    private PatentApplyFragmentPagerItemAdapter webAdapter;
    /**
     * One title per text page, sized from the textConfig response.
     */
    private String[] titles;
    public CustomPagerSlidingTabStrip tabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_patent_apply;
    }

    @Override
    protected void initListener() {
        // Each of these three buttons opens a fixed activity and passes no extras.
        this.findViewById(R.id.zyjsfasq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, OwnershipTechnologySchemeActivity.class));
            }
        });
        // On every scroll callback, resetHeight is called with the current page position so the
        // pager can fit the page being shown.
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
        this.findViewById(R.id.wtjskf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, WtjskfPatentActivity.class));
            }
        });
        this.findViewById(R.id.jjsfl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, PatentJjsflActivity.class));
            }
        });
        this.findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Routes by the item's id string, so every loaded item needs a non-null id. Ids 1, 2, 3, 6
        // and 8 open PatentServerActivity, and ids 4, 5, 9 and 10 open PatentServerTwoActivity.
        // Any other id, such as "7", matches neither branch, so the tap does nothing.
        gridNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dataList.get(position).getId().equals("1") || dataList.get(position).getId().equals("8") || dataList.get(position).getId().equals("2") || dataList.get(position).getId().equals("6") || dataList.get(position).getId().equals("3")) {
                    // Both the id and the textconfig key go to the next screen. For example, id
                    // "2" gives PatentServerActivity with textconfig RIGHT_RECOVER, and id "8"
                    // gives it NO_USE_ANSWER.
                    Intent intent = new Intent(context, PatentServerActivity.class);
                    intent.putExtra("id", dataList.get(position).getId());
                    if (dataList.get(position).getId().equals("1")) {
                        intent.putExtra("textconfig", "COMMENT_REPLY");
                    } else if (dataList.get(position).getId().equals("2")) {
                        intent.putExtra("textconfig", "RIGHT_RECOVER");
                    } else if (dataList.get(position).getId().equals("3")) {
                        intent.putExtra("textconfig", "PATENT_AGAIN");
                    } else if (dataList.get(position).getId().equals("4")) {
                        intent.putExtra("textconfig", "PRODUCT_CHANGE");
                    } else if (dataList.get(position).getId().equals("5")) {
                        intent.putExtra("textconfig", "PATENT_TRANSFER");
                    } else if (dataList.get(position).getId().equals("6")) {
                        intent.putExtra("textconfig", "NO_USE_DECLARE");
                    } else if (dataList.get(position).getId().equals("7")) {
                        intent.putExtra("textconfig", "REDUCT_CASE");
                    } else if (dataList.get(position).getId().equals("8")) {
                        intent.putExtra("textconfig", "NO_USE_ANSWER");
                    } else if (dataList.get(position).getId().equals("9")) {
                        intent.putExtra("textconfig", "CONTRACT_CASE");
                    } else if (dataList.get(position).getId().equals("10")) {
                        intent.putExtra("textconfig", "COMMENT_REPORT");
                    }
                    startActivity(intent);
                } else if (dataList.get(position).getId().equals("10") || dataList.get(position).getId().equals("5") || dataList.get(position).getId().equals("4") || dataList.get(position).getId().equals("9")) {
                    // The same id-to-key chain is used here. For example, id "5" gives
                    // PatentServerTwoActivity with textconfig PATENT_TRANSFER, and id "10" gives
                    // COMMENT_REPORT.
                    Intent intent = new Intent(context, PatentServerTwoActivity.class);
                    intent.putExtra("id", dataList.get(position).getId());
                    if (dataList.get(position).getId().equals("1")) {
                        intent.putExtra("textconfig", "COMMENT_REPLY");
                    } else if (dataList.get(position).getId().equals("2")) {
                        intent.putExtra("textconfig", "RIGHT_RECOVER");
                    } else if (dataList.get(position).getId().equals("3")) {
                        intent.putExtra("textconfig", "PATENT_AGAIN");
                    } else if (dataList.get(position).getId().equals("4")) {
                        intent.putExtra("textconfig", "PRODUCT_CHANGE");
                    } else if (dataList.get(position).getId().equals("5")) {
                        intent.putExtra("textconfig", "PATENT_TRANSFER");
                    } else if (dataList.get(position).getId().equals("6")) {
                        intent.putExtra("textconfig", "NO_USE_DECLARE");
                    } else if (dataList.get(position).getId().equals("7")) {
                        intent.putExtra("textconfig", "REDUCT_CASE");
                    } else if (dataList.get(position).getId().equals("8")) {
                        intent.putExtra("textconfig", "NO_USE_ANSWER");
                    } else if (dataList.get(position).getId().equals("9")) {
                        intent.putExtra("textconfig", "CONTRACT_CASE");
                    } else if (dataList.get(position).getId().equals("10")) {
                        intent.putExtra("textconfig", "COMMENT_REPORT");
                    }
                    startActivity(intent);
                }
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

    @Override
    protected void initData() {
        // The adapter is created over the still-empty dataList before either request is sent, so
        // it exists by the time the service-list callback calls notifyDataSetChanged.
        adapter = new CommonAdapter<PatentData>(context, dataList, R.layout.gridview_item_patentapply_server) {
            @Override
            public void convert(ViewHolder holder, PatentData patentData) {
                // Loads each item's picture from getSwiper_pic into the icon view. The logo is
                // shown while it loads and if it fails, and dontAnimate makes the image appear
                // without a transition.
                Glide.with((Activity) context)
                        .load(patentData.getSwiper_pic())
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .dontAnimate()
                        .into(holder.getImageView(R.id.icon));
                holder.setText(R.id.name, patentData.getName());
            }
        };
        // After this, the grid's click positions line up with the indexes in dataList, which the
        // click listener relies on.
        gridNoScrollView.setAdapter(adapter);
        // The two requests are sent one after the other, and their callbacks may arrive in either
        // order. Each callback touches only its own part of the screen.
        textConfig();
        getServiceList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks the server for the PATENT_INDEX text set, then builds one CommonFragment per returned
     * entry. Each fragment gets the entry's content as its "data" argument, along with the pager
     * and its own index.
     */
    public void textConfig() {
        HttpParams param = new HttpParams();
        param.put("textType", "PATENT_INDEX");
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, param, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String msg) {
                // Gson parses the response, and getData must be non-null, because the loop and the
                // array size both read it.
                WebTextResult webTextResult = new Gson().fromJson(msg, WebTextResult.class);
                //添加viewPager的视图
                ArrayList<Fragment> fragments = new ArrayList<Fragment>();
                // The array length matches the number of text entries. Only indexes 0 and 1 get
                // fixed titles, so with three entries the third title stays null.
                titles = new String[webTextResult.getData().size()];
                for (int i = 0; i < webTextResult.getData().size(); i++) {
                    CommonFragment fragment = new CommonFragment(viewPager, i);
                    Bundle bundle = new Bundle();
                    bundle.putString("data", webTextResult.getData().get(i).getContent());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    if (i == 0) {
                        titles[i] = "什么是专利";
                    } else if (i == 1) {
                        titles[i] = "专利的好处";
                    }
                }
                // The tab strip can be linked only after the pager has its adapter, so the adapter
                // is set before setViewPager.
                webAdapter = new PatentApplyFragmentPagerItemAdapter(context, titles, getSupportFragmentManager(), fragments);
                viewPager.setAdapter(webAdapter);
                // The offscreen limit equals the page count, so the ViewPager keeps every page
                // alive instead of destroying and rebuilding pages on swipe. For example, with two
                // entries the limit is 2, and both pages stay in memory.
                viewPager.setOffscreenPageLimit(webTextResult.getData().size());
                tabs.setViewPager(viewPager);
                // The progress dialog is dismissed after each response, whether it succeeds or
                // fails, so the screen is not left blocked after an error.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                // On failure, the server or network message is shown as a short toast, and the
                // pager keeps whatever adapter it had before.
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取服务
     */
    public void getServiceList() {
        HttpParams param = new HttpParams();
        // Sends an empty parameter set, so the server decides which services are returned.
        Connect.getInstance().httpPost(context, WebSite.Url_serviceList, param, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String msg) {
                PatentResult result = new Gson().fromJson(msg, PatentResult.class);
                // New items are appended to the existing list rather than replacing it, so a
                // second call would add the same services again.
                dataList.addAll(result.getData());
                adapter.notifyDataSetChanged();
                // The progress dialog is closed on success and on failure, as in textConfig.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        // These lookups must run before initListener and initData, which attach listeners and
        // adapters to these views without a null check.
        gridNoScrollView = ((GridNoScrollView) this.findViewById(R.id.gridview));
        viewPager = ((ContentViewPager) this.findViewById(R.id.viewpager));
        tabs = ((CustomPagerSlidingTabStrip) this.findViewById(R.id.tabs));
    }
}
