/*
 * Sets up the main screen as five swipeable pages bound to a tab strip. BaseActivity runs initView
 * before initData, so the pager and strip found in initView already exist when initData fills the
 * pager. The order in which the fragments are added is the order of the pages, with home first and
 * me last.
 */
package com.sollevel.concertapp;

import android.support.v4.app.Fragment;

import com.sollevel.concertapp.adapter.MyFragmentPagerItemAdapter;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.fragments.HomeFragment;
import com.sollevel.concertapp.fragments.ManagerFragment;
import com.sollevel.concertapp.fragments.MeFragment;
import com.sollevel.concertapp.fragments.ServerFragment;
import com.sollevel.concertapp.fragments.TradeFragment;
import com.sollevel.concertapp.widget.ContentViewPager;
import com.sollevel.concertapp.widget.mytab.CustomPagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * The app's tabs: home, trade, website, manager and me, each a fragment of fragments/.
 */
public class MainActivity extends BaseActivity {
    private ContentViewPager viewPager;
    private CustomPagerSlidingTabStrip tabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewpager);
        tabs = findViewById(R.id.tabs);
    }

    @Override
    protected void initData() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new TradeFragment());
        fragments.add(new ServerFragment());
        fragments.add(new ManagerFragment());
        fragments.add(new MeFragment());
        // Four is one less than the five pages, so every page is within the offscreen range of
        // whichever page is current. Under ViewPager's rule, none of them is torn down while the
        // user swipes.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new MyFragmentPagerItemAdapter(context, getSupportFragmentManager(), fragments));
        tabs.setViewPager(viewPager);
    }

    @Override
    protected void initListener() {
    }
}
