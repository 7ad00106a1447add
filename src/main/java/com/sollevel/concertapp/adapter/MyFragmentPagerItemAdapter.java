/*
 * Feeds a fixed list of fragments to a pager and draws the tab strip's tabs from one layout with
 * an icon, a title and a container. Titles are not passed in: getPageTitle maps positions 0 to 4
 * to fixed labels, and the tab views use it for their text. A weak map from position to attached
 * fragment is filled by instantiateItem, cleared by destroyItem and read by getPage. The selected
 * and unselected tab views differ only in the container's selected state and in the title colour
 * that the selected view sets.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.widget.mytab.CustomPagerSlidingTabStrip;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyFragmentPagerItemAdapter extends FragmentPagerAdapter implements CustomPagerSlidingTabStrip.CustomTabProvider{


    /**
     * Position to attached fragment; weak, so an entry does not keep a destroyed or collected
     * fragment alive.
     */
    private final SparseArrayCompat<WeakReference<Fragment>> holder;
    private final List<Fragment> list;

    private Context context;

    public MyFragmentPagerItemAdapter(final Context context, final FragmentManager fm, final List<Fragment> list) {
        super(fm);
        this.context = context;
        this.list = list;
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
        // May be a fragment the superclass already holds instead of a new getItem result; the map
        // stores whatever instance is actually attached.
        final Object object = super.instantiateItem(container, position);
        if (object instanceof Fragment) {
            holder.put(position, new WeakReference<>((Fragment) object));
        }
        return object;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Removed before the superclass detaches the page, so getPage returns null for it from
        // then on.
        holder.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    public Fragment getPage(final int position) {
        final WeakReference<Fragment> reference = holder.get(position);
        // Null when the page is not currently instantiated or its fragment has been collected.
        return reference != null ? reference.get() : null;
    }


    @Override
    public View getSelectTabView(int position, View convertView) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);

        TextView textView= (TextView) convertView.findViewById(R.id.tab_icon_title);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.tab_icon);
        LinearLayout linearLayout= (LinearLayout) convertView.findViewById(R.id.lin);
        // Calling setSelected on the container also sets it on its children, so any state-based
        // drawables or colours in the tab layout show the selected look.
        linearLayout.setSelected(true);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setText(getPageTitle(position));
        linearLayout.setVisibility(View.VISIBLE);
        return convertView;
    }

    @Override
    public View getDisSelectTabView(int position, View convertView) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);

        TextView textView= (TextView) convertView.findViewById(R.id.tab_icon_title);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.tab_icon);
        LinearLayout linearLayout= (LinearLayout) convertView.findViewById(R.id.lin);
        linearLayout.setSelected(false);
        // The same title source as the selected view, so a tab keeps its label when it changes
        // state.
        textView.setText(getPageTitle(position));
        linearLayout.setVisibility(View.VISIBLE);
        return convertView;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each of positions 0 to 4 has a fixed label; any other position, including one past the
        // fragment list, gets an empty string.
        if (position == 0){
            return "首页";
        }else if (position == 1){
            return "推广";
        }else if (position == 2){
            return "直播";
        }else if (position == 3){
            return "社区";
        }else if (position == 4){
            return "我的";
        }
        return "";
    }
}
