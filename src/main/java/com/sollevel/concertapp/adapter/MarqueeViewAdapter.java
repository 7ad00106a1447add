/*
 * Shows a list of strings in a marquee view: onCreateView inflates one item layout and onBindView
 * puts the string at the given position into its content text view.
 */
package com.sollevel.concertapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.util.List;

public class MarqueeViewAdapter extends XMarqueeViewAdapter<String> {

    private Context mContext;

    public MarqueeViewAdapter(List<String> mDatas, Context mContext) {
        super(mDatas);
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        LayoutInflater inflate = LayoutInflater.from(parent.getContext());
        // Inflated with no parent, so the attributes on the layout's root element are not applied.
        return inflate.inflate(R.layout.marqueeview_item, null);
    }

    @Override
    public void onBindView(View parent, View convertView, final int position) {
        TextView content = (TextView) convertView.findViewById(R.id.content);
        // position has to be a valid index into the data list passed to the constructor.
        content.setText(mDatas.get(position));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
