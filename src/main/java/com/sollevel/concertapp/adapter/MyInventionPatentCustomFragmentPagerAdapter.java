/*
 * Feeds a fixed list of fragments to a pager and gives a custom tab strip a view for each tab in
 * its selected or unselected state, both built from one layout with two text views. A weak map
 * from position to attached fragment is kept in step with instantiateItem and destroyItem, and
 * getPage reads it. Page titles and tab labels both come from one titles array, so it must cover
 * every position in the list.
 */
package com.sollevel.concertapp.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.widget.mytab.CustomPagerSlidingTabStrip;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyInventionPatentCustomFragmentPagerAdapter extends FragmentPagerAdapter implements CustomPagerSlidingTabStrip.CustomTabProvider{


    /**
     * Weak references let collected fragments drop out without being removed explicitly.
     */
    private final SparseArrayCompat<WeakReference<Fragment>> holder;
    private final List<Fragment> list;
    private String[] titles;

    private Context context;

    public MyInventionPatentCustomFragmentPagerAdapter(final Context context, String[] titles, final FragmentManager fm, final List<Fragment> list) {
        super(fm);
        this.context = context;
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
        // The superclass may reuse a fragment it already manages instead of calling getItem, so
        // this records the real attached instance.
        final Object object = super.instantiateItem(container, position);
        if (object instanceof Fragment) {
            holder.put(position, new WeakReference<>((Fragment) object));
        }
        return object;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Cleared before the superclass detaches the page, so getPage stops finding it.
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

    public Fragment getPage(final int position) {
        final WeakReference<Fragment> reference = holder.get(position);
        // Null for positions never instantiated, already destroyed, or whose fragment was
        // collected.
        return reference != null ? reference.get() : null;
    }


    @Override
    public View getSelectTabView(int position, View convertView) {
        // The given view is reused when present, otherwise a new one is inflated without a parent.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.tm_tab_home_patent_inventionutillity, null);
        TextView select = (TextView) convertView.findViewById(R.id.select);
        TextView unselect = (TextView) convertView.findViewById(R.id.unselect);
        select.setVisibility(View.VISIBLE);
        unselect.setVisibility(View.GONE);
        // Both labels get the title, so a reused view is already correct when it later switches to
        // the other state.
        select.setText(titles[position]);
        unselect.setText(titles[position]);
        return convertView;
    }

    @Override
    public View getDisSelectTabView(int position, View convertView) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.tm_tab_home_patent_inventionutillity, null);

        TextView select = (TextView) convertView.findViewById(R.id.select);
        TextView unselect = (TextView) convertView.findViewById(R.id.unselect);
        // The reverse of the selected view: only the unselected label is visible.
        unselect.setVisibility(View.VISIBLE);
        select.setVisibility(View.GONE);
        select.setText(titles[position]);
        unselect.setText(titles[position]);
        return convertView;
    }
}
