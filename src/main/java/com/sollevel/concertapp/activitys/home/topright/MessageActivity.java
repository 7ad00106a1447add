/*
 * Hosts a two-tab message screen: a ViewPager holds one fragment per tab, and the
 * AdvancedPagerSlidingTabStrip shows matching tabs. initView finds the pager and the tab strip.
 * initData builds the fragment list and the titles, gives the pager its adapter, and then binds
 * the tabs to the pager.
 */
package com.sollevel.concertapp.activitys.home.topright;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CustomFragmentPagerItemAdapter;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.widget.mytab.AdvancedPagerSlidingTabStrip;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity {
    private CustomFragmentPagerItemAdapter adapter;
    private ViewPager viewPager;
    public AdvancedPagerSlidingTabStrip tabs;
    private String[] titles;
    private ArrayList<Fragment> list = new ArrayList<>();

    //初始化监听事件
    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("系统消息");//标题栏


        // Titles pair by index with the fragments added below, with system announcements first and
        // notifications second. Both must keep the same length and order.
        titles = new String[]{"系统公告", "通知消息"};

        list.add(new MessageXtggFragment());
        list.add(new MessageXxtzFragment());

        adapter = new CustomFragmentPagerItemAdapter(getSupportFragmentManager(), list, titles);
        viewPager.setAdapter(adapter);
        // The strip is bound only after the pager has its adapter, so the pages and titles are
        // already in place.
        tabs.setViewPager(viewPager);
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabs = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs);
        findViewById(R.id.top).setBackgroundColor(getResources().getColor(R.color.red_c73d3b));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_topright_message;
    }

}
