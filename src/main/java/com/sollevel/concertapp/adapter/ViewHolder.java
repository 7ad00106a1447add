/*
 * Caches row views by id, so findViewById runs only on the first lookup of each id. CommonAdapter
 * makes one holder per inflated row, keeps it as the row's tag, and sets position before every
 * convert. Every setter fetches its view through getView.
 */
package com.sollevel.concertapp.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of a CommonAdapter, looked up once per id, and the position the row
 * shows now.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    int position;

    ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    /**
     * The cast is unchecked. Asking for a type the view is not throws ClassCastException at the
     * caller, where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public void setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
    }

    public int getPosition() {
        return position;
    }
}
