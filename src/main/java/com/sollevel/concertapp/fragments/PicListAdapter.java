/*
 * Adapter that writes each string into R.id.tv and sets R.id.pic from a drawable resource id kept
 * in a separate parallel list.
 */
package com.sollevel.concertapp.fragments;

import android.content.Context;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;

import java.util.List;

class PicListAdapter extends CommonAdapter<String> {
    final List picList;

    PicListAdapter(Context context, List list, int layoutId, final List picList) {
        super(context, list, layoutId);
        this.picList = picList;
    }

    @Override
    public void convert(ViewHolder holder, String s) {
        holder.setText(R.id.tv, s);
        // picList must hold an Integer at every position shown; with three texts and two ids, the
        // third row fails.
        holder.setImageResource(R.id.pic, (Integer) this.picList.get(holder.getPosition()));
    }
}
