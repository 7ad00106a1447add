/*
 * Shows the detail page for one item whose id, title and text-config key come from the launching
 * Intent. initData starts two independent POST requests: one fills the header image, name and
 * sales count, and the other builds one CommonFragment per returned text section inside a
 * ViewPager linked to a tab strip. Both callbacks dismiss the progress dialog, whichever one
 * finishes first. The apply button forwards the same id and title to TradeMarkGjsbApplyActivity.
 * The view fields bound in initView are used by the listeners and callbacks, so they must be bound
 * before those run.
 */
package com.sollevel.concertapp.activitys.home.trademark.gjsb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.mypartner.CommonFragment;
import com.sollevel.concertapp.adapter.MyKnowledgeCustomFragmentPagerAdapter;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.TradeMarkGjResult;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ContentViewPager;
import com.sollevel.concertapp.widget.mytab.CustomPagerSlidingTabStrip;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

public class TradeMarkGjsbDetailActivity extends BaseActivity {

    private ImageView pic;
    private TextView name;
    private TextView sail;
    /**
     * The only public view field. It is linked to viewPager once the section adapter exists.
     */
    public CustomPagerSlidingTabStrip tabs;
    private ContentViewPager viewPager;
    private MyKnowledgeCustomFragmentPagerAdapter adapter;
    /**
     * Filled in textConfig with one entry per returned section, then handed to the pager adapter.
     */
    private String[] titles;
    /**
     * All three are read from the Intent in initData. textconfig is sent as the textType
     * parameter, and a missing extra leaves the field null.
     */
    private String id, title, textconfig;

    @Override
    protected void initListener() {
        // The top bar closes the page.
        this.findViewById(R.id.topView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the id and title received by this page, so the apply screen targets the
                // same item.
                Intent intent = new Intent(context, TradeMarkGjsbApplyActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Passes the index of the page being scrolled, so the custom pager can adjust its
                // height on every scroll step.
                viewPager.resetHeight(i);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        textconfig = getIntent().getStringExtra("textconfig");
        // The two requests run independently and in no fixed order. Each one dismisses the
        // progress dialog on success and on failure.
        nationBrandDetail();
        textConfig();
    }


    public void nationBrandDetail() {
        HttpParams params = new HttpParams();
        params.put("id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_nationBrandDetail, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(final String result) {
                // The whole response is parsed at once. The header fields below all read from its
                // data object.
                TradeMarkGjResult res = new Gson().fromJson(result, TradeMarkGjResult.class);
                Glide.with((Activity) context)
                        .load(res.getData().getTop_pic())
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .dontAnimate()
                        .into(pic);
                name.setText(res.getData().getName());
                // The sale value is placed between a fixed prefix and suffix, so a sale of 12
                // shows the number 12 inside that text.
                sail.setText("已售" + res.getData().getSale() + "件");
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String result) {
                ToastUtil.showShortToast(context, result);
                dismissProgressDialog();
            }
        });
    }

    public void textConfig() {
        HttpParams params = new HttpParams();
        params.put("textType", textconfig);
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                WebTextResult res = new Gson().fromJson(result, WebTextResult.class);
                CommonFragment fragmentContent;
                ArrayList<Fragment> fragments = new ArrayList<>();
                // The array is sized to the number of sections, so it always lines up index for
                // index with fragments.
                titles = new String[res.getData().size()];
                for (int x = 0; x < res.getData().size(); x++) {
                    // Each fragment receives the pager and its own position, and its HTML text
                    // goes in through the "data" argument.
                    fragmentContent = new CommonFragment(viewPager, x);
                    Bundle b = new Bundle();
                    b.putString("data", res.getData().get(x).getContent());
                    fragmentContent.setArguments(b);
                    fragments.add(fragmentContent);
                    // Only positions 0 to 3 get a fixed title. With five sections, titles[4] stays
                    // null.
                    if (x == 0) {
                        titles[x] = "产品描述";
                    } else if (x == 1) {
                        titles[x] = "服务流程";
                    } else if (x == 2) {
                        titles[x] = "所需材料";
                    } else if (x == 3) {
                        titles[x] = "常见问题";
                    }
                }
                adapter = new MyKnowledgeCustomFragmentPagerAdapter(context, titles, getSupportFragmentManager(), fragments);
                viewPager.setAdapter(adapter);
                // A limit equal to the section count keeps every page alive: with 4 sections the
                // limit is 4, so no page is destroyed when swiping between tabs.
                viewPager.setOffscreenPageLimit(res.getData().size());
                // The tab strip is bound only after the adapter is set, so it can read the page
                // count and titles.
                tabs.setViewPager(viewPager);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String result) {
                ToastUtil.showShortToast(context, result);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        pic = (ImageView) this.findViewById(R.id.pic);
        name = (TextView) this.findViewById(R.id.name);
        sail = (TextView) this.findViewById(R.id.sail);
        viewPager = (ContentViewPager) findViewById(R.id.viewpager);
        tabs = (CustomPagerSlidingTabStrip) findViewById(R.id.tabs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_trademark_server_mdlgjsbzc;
    }

}
