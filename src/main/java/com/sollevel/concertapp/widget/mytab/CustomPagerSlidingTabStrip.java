/*
 * setViewPager makes one empty FrameLayout of equal width for each page, and updateTabs fills each
 * one with the view the adapter returns for that tab's state. A tab's tag holds two cached views:
 * slot 0 for selected and slot 1 for unselected. Each is passed back as convertView so the adapter
 * can reuse it. The adapter has to implement CustomTabProvider, and updateTabs runs again on every
 * page change.
 */
package com.sollevel.concertapp.widget.mytab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of tabs for a pager whose adapter draws each tab: the current page's tab with
 * getSelectTabView, the others with getDisSelectTabView, each handed back the view it drew for that
 * tab before. Tapping a tab shows its page.
 */
public class CustomPagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private ViewPager pager;

    public CustomPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            // The tab's selected and unselected views.
            tab.setTag(new View[2]);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomPagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // Fills every tab once, because the slots start empty and the listener only fires on a
        // later change.
        updateTabs();
    }

    private void updateTabs() {
        // The cast throws ClassCastException if the adapter does not implement CustomTabProvider.
        CustomTabProvider provider = (CustomTabProvider) pager.getAdapter();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            FrameLayout tab = (FrameLayout) tabsContainer.getChildAt(i);
            View[] views = (View[]) tab.getTag();
            // The view shown now, so an unchanged tab is not detached and added back.
            View old = tab.getChildCount() > 0 ? tab.getChildAt(0) : null;
            // The returned view goes back into its slot, so the next request for the same state
            // gets it as convertView.
            View view = i == pager.getCurrentItem() ? (views[0] = provider.getSelectTabView(i, views[0]))
                    : (views[1] = provider.getDisSelectTabView(i, views[1]));
            // A different view replaces whatever the tab showed. A cached view was removed from
            // this tab when it was swapped out earlier, so it has no parent when it is added
            // again.
            if (view != old) {
                tab.removeAllViews();
                tab.addView(view);
            }
        }
    }

    public interface CustomTabProvider {
        View getSelectTabView(int position, View convertView);

        View getDisSelectTabView(int position, View convertView);
    }
}
