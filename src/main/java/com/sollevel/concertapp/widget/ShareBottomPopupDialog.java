package com.sollevel.concertapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a view the caller inflated over the window of parent: along the bottom, or at the given
 * gravity (a side panel for START/END). A tap outside or back closes it, as does dismiss().
 */
public class ShareBottomPopupDialog extends PopupWindow {

    public ShareBottomPopupDialog(Context context, View contentView) {
        super(context);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPopup(View parent) {
        showPopup(parent, Gravity.BOTTOM);
    }

    public void showPopup(View parent, int gravity) {
        boolean side = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) != 0;
        setWidth(side ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(side ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        showAtLocation(parent, gravity, 0, 0);
    }
}
