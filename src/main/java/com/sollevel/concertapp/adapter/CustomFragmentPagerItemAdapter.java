/*
 * Feeds a fixed list of fragments and a matching array of titles to a pager, and answers the tab
 * strip's tips queries with the same fixed values for every position. instantiateItem records each
 * attached fragment by position and destroyItem removes it, so getPage only finds pages that are
 * currently alive.
 */
package com.sollevel.concertapp.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import com.sollevel.concertapp.widget.mytab.AdvancedPagerSlidingTabStrip;
import com.sollevel.concertapp.widget.mytab.Margins;

import java.lang.ref.WeakReference;
import java.util.List;

public class CustomFragmentPagerItemAdapter extends FragmentPagerAdapter implements AdvancedPagerSlidingTabStrip.TipsProvider {

    /**
     * Maps position to attached fragment; weak references, so an entry never keeps a fragment from
     * being garbage collected.
     */
    private final SparseArrayCompat<WeakReference<Fragment>> holder;
    private final List<Fragment> list;
    private String[] titles;

    /**
     * titles needs at least list.size() entries, because getPageTitle indexes it by the same
     * positions. The list is stored as given, so getCount follows later changes to it.
     */
    public CustomFragmentPagerItemAdapter(final FragmentManager fm, final List<Fragment> list, String[] titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
        holder = new SparseArrayCompat<>(list.size());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(final int position) {
        return list.get(position);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The superclass may hand back a fragment it already holds for this position instead of
        // calling getItem, so the stored reference is the live instance and may differ from
        // list.get(position).
        final Object object = super.instantiateItem(container, position);
        if (object instanceof Fragment) {
            holder.put(position, new WeakReference<>((Fragment) object));
        }
        return object;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Removed before the superclass detaches the fragment, so getPage returns null for this
        // position from then on.
        holder.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    /**
     * Null when the position was never instantiated, has since been destroyed, or its fragment was
     * collected.
     */
    public Fragment getPage(final int position) {
        final WeakReference<Fragment> reference = holder.get(position);
        return reference != null ? reference.get() : null;
    }

    @Override
    public int[] getTipsRule(int position) {
        return new int[]{};
    }


    @Override
    public Margins getTipsMargins(int position) {
        // The same margins are returned for every position.
        return new Margins(0, 8, 12, 0);
    }

    @Override
    public Drawable getTipsDrawable(int position) {
        return null;
    }
}
