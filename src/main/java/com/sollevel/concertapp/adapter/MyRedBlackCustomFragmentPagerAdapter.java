/*
 * Hands its four constructor arguments straight to MyCopyrightCustomFragmentPagerAdapter and
 * overrides nothing, so paging and titles follow that class exactly.
 */
package com.sollevel.concertapp.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The same titled tab pages as MyCopyrightCustomFragmentPagerAdapter.
 */
public class MyRedBlackCustomFragmentPagerAdapter extends MyCopyrightCustomFragmentPagerAdapter {
    public MyRedBlackCustomFragmentPagerAdapter(final Context context, String[] titles, final FragmentManager fm, final List<Fragment> list) {
        super(context, titles, fm, list);
    }
}
