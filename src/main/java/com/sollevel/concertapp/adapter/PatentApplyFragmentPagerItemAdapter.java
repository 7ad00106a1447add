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

/**
 * titles must hold an entry for every page in list; both tab views index it by position.
 */
public class PatentApplyFragmentPagerItemAdapter extends FragmentPagerAdapter implements CustomPagerSlidingTabStrip.CustomTabProvider{


    /**
     * Weak references keep this position cache from holding fragments alive.
     */
    private final SparseArrayCompat<WeakReference<Fragment>> holder;
    private final List<Fragment> list;
    private String[] titles;

    private Context context;

    public PatentApplyFragmentPagerItemAdapter(final Context context, String[] titles, final FragmentManager fm, final List<Fragment> list) {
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
        // Caches whatever the FragmentManager returns, including a restored fragment, so getPage
        // matches the page on screen.
        final Object object = super.instantiateItem(container, position);
        if (object instanceof Fragment) {
            holder.put(position, new WeakReference<>((Fragment) object));
        }
        return object;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Dropped before super, so getPage returns null once the page is destroyed.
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
        return reference != null ? reference.get() : null;
    }


    @Override
    public View getSelectTabView(int position, View convertView) {
        // A passed-in convertView is reused and fully rewritten; inflation happens only when none
        // is given.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.tm_tab_home_patent_apply, null);
        TextView select = (TextView) convertView.findViewById(R.id.select);
        TextView unselect = (TextView) convertView.findViewById(R.id.unselect);
        // Both labels always get the title and only visibility differs: select is shown when
        // chosen, unselect otherwise. A reused view therefore switches state correctly.
        select.setVisibility(View.VISIBLE);
        unselect.setVisibility(View.GONE);
        select.setText(titles[position]);
        unselect.setText(titles[position]);
        return convertView;
    }

    @Override
    public View getDisSelectTabView(int position, View convertView) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.tm_tab_home_patent_apply, null);

        TextView select = (TextView) convertView.findViewById(R.id.select);
        TextView unselect = (TextView) convertView.findViewById(R.id.unselect);
        unselect.setVisibility(View.VISIBLE);
        select.setVisibility(View.GONE);
        select.setText(titles[position]);
        unselect.setText(titles[position]);
        return convertView;
    }
}
