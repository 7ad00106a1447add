/*
 * Feeds a fixed list of fragments to a pager and gives a custom tab strip selected and unselected
 * tab views built from one layout that holds two text views. instantiateItem and destroyItem keep
 * a weak map from position to the attached fragment, which getPage reads. A single titles array
 * supplies page titles and tab labels, so it must have an entry for every fragment.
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

public class MyKnowledgeCustomFragmentPagerAdapter extends FragmentPagerAdapter implements CustomPagerSlidingTabStrip.CustomTabProvider{

    /**
     * Weak so the map never holds a fragment in memory after the pager drops it.
     */
    private final SparseArrayCompat<WeakReference<Fragment>> holder;
    private final List<Fragment> list;
    private String[] titles;

    private Context context;

    public MyKnowledgeCustomFragmentPagerAdapter(final Context context, String[] titles, final FragmentManager fm, final List<Fragment> list) {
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
        // May be a fragment the superclass already holds rather than a fresh getItem result; the
        // map records whichever one is attached.
        final Object object = super.instantiateItem(container, position);
        if (object instanceof Fragment) {
            holder.put(position, new WeakReference<>((Fragment) object));
        }
        return object;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Removed first, so getPage returns null for this position while and after the page is
        // destroyed.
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
        // Null when the page is not instantiated or has been collected.
        return reference != null ? reference.get() : null;
    }


    @Override
    public View getSelectTabView(int position, View convertView) {
        // Reuses the supplied view when there is one, otherwise inflates a new one without a
        // parent.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.tm_tab_home_knowledge, null);
        TextView select = (TextView) convertView.findViewById(R.id.select);
        TextView unselect = (TextView) convertView.findViewById(R.id.unselect);
        select.setVisibility(View.VISIBLE);
        unselect.setVisibility(View.GONE);
        // Both labels get the title, so toggling state on a reused view needs only a visibility
        // change.
        select.setText(titles[position]);
        unselect.setText(titles[position]);
        return convertView;
    }

    @Override
    public View getDisSelectTabView(int position, View convertView) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.tm_tab_home_knowledge, null);

        TextView select = (TextView) convertView.findViewById(R.id.select);
        TextView unselect = (TextView) convertView.findViewById(R.id.unselect);
        // Opposite visibility to getSelectTabView, with the same title on both labels.
        unselect.setVisibility(View.VISIBLE);
        select.setVisibility(View.GONE);
        select.setText(titles[position]);
        unselect.setText(titles[position]);
        return convertView;
    }
}
