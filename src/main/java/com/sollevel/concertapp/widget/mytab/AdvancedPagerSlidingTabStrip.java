/*
 * setViewPager builds one tab of equal width for each adapter page, and the titles are recoloured
 * each time the pager reports a newly selected page. Each tab is a RelativeLayout whose first
 * child is its title TextView. updateTabs finds the title at that index, so a tip image has to be
 * added after the title. The pager needs its adapter before setViewPager is called, and the number
 * of tabs is fixed when that call runs.
 */
package com.sollevel.concertapp.widget.mytab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.util.DensityUtils;

/**
 * A row of tabs showing the pager's page titles, the current page's title in red. Tapping a tab
 * shows its page. An adapter that is a TipsProvider may put a tip (a small drawable) on a tab,
 * placed by RelativeLayout rules and margins in dp.
 */
public class AdvancedPagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private ViewPager pager;

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        // fillViewport stretches the container to the strip's full width, so the weighted tabs
        // share that width and do not shrink to fit their content.
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Each call adds one more listener, so calling setViewPager twice on the same pager makes
        // the recolouring run twice for each page change.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            RelativeLayout tab = new RelativeLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (adapter instanceof TipsProvider) {
                addTips(tab, (TipsProvider) adapter, i);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the tab is tapped, so the tap goes to whatever pager
                    // is set at that moment.
                    AdvancedPagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 splits the width evenly: four pages on a 1080 px strip
            // give 270 px per tab.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // Colours the tabs straight away, because onPageSelected fires only on a later page
        // change.
        updateTabs();
    }

    private void addTips(RelativeLayout tab, TipsProvider provider, int position) {
        Drawable drawable = provider.getTipsDrawable(position);
        // A null drawable means this tab gets no tip, and its rules and margins are never asked
        // for.
        if (drawable == null) {
            return;
        }
        ImageView tips = new ImageView(getContext());
        tips.setImageDrawable(drawable);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each value is a RelativeLayout verb, such as ALIGN_PARENT_RIGHT, added without an anchor
        // view.
        for (int rule : provider.getTipsRule(position)) {
            params.addRule(rule);
        }
        Margins margins = provider.getTipsMargins(position);
        // The provider gives margins in dp, and DensityUtils.dp2px turns each side into pixels.
        params.setMargins(DensityUtils.dp2px(getContext(), margins.left), DensityUtils.dp2px(getContext(), margins.top),
                DensityUtils.dp2px(getContext(), margins.right), DensityUtils.dp2px(getContext(), margins.bottom));
        tab.addView(tips, params);
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = (TextView) ((ViewGroup) tabsContainer.getChildAt(i)).getChildAt(0);
            // The colour depends on getCurrentItem and not on the position passed in, so the first
            // call from setViewPager works the same way as later ones.
            title.setTextColor(getResources().getColor(i == pager.getCurrentItem() ? R.color.red_c73d3b : R.color.black_333333));
        }
    }

    /**
     * The pager's adapter implements this, and it is asked once per tab while setViewPager builds
     * the tabs.
     */
    public interface TipsProvider {
        int[] getTipsRule(int position);

        Margins getTipsMargins(int position);

        Drawable getTipsDrawable(int position);
    }
}
