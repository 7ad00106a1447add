/*
 * Builds and shows a dialog from one shared layout: every public constructor fills in defaults and
 * delegates to the private one, which binds the title, message and buttons, wires the listener and
 * shows the dialog before returning. A null title or cancel text hides that view rather than
 * leaving it blank. Confirming dismisses without firing the cancel listener, so each showing ends
 * in at most one of confirm() or cancle().
 */
package com.sollevel.concertapp.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sollevel.concertapp.R;

/**
 * A dialog that shows as soon as it is constructed. The confirm button dismisses it and calls
 * confirm(); the cancel button and the back key cancel it and call cancle().
 */
public class DialogUtil {

    /**
     * Uses the default cancel and confirm labels, with a centered message.
     */
    public DialogUtil(Context context, String title, String msg, OnCancleAndConfirmListener listener) {
        this(context, title, msg, "取消", "确定", Gravity.CENTER, listener);
    }

    /**
     * Type "1" is a notice: only the confirm button is shown.
     */
    public DialogUtil(Context context, String type, String title, String msg, OnCancleAndConfirmListener listener) {
        // Any type other than "1", null included, keeps both buttons; calling equals on the
        // literal avoids a null check.
        this(context, title, msg, "1".equals(type) ? null : "取消", "确定", Gravity.CENTER, listener);
    }

    public DialogUtil(Context context, String title, String msg, String cancelText, String confirmText, OnCancleAndConfirmListener listener) {
        // A null cancelText hides the cancel button, and confirmText is shown as given.
        this(context, title, msg, cancelText, confirmText, Gravity.CENTER, listener);
    }

    /**
     * For long texts: align 1 puts the message flush left.
     */
    public DialogUtil(Context context, String title, String msg, OnCancleAndConfirmListener listener, int align) {
        // Any align value other than 1 centers the message.
        this(context, title, msg, "取消", "确定", align == 1 ? Gravity.START : Gravity.CENTER, listener);
    }

    /**
     * Shows a text without title; the only button closes it.
     */
    public DialogUtil(Context context, String content) {
        // With a null listener, confirm only dismisses the dialog and cancelling does nothing
        // more.
        this(context, null, content, null, "确定", Gravity.START, null);
    }

    private DialogUtil(Context context, String title, String msg, String cancelText, String confirmText, int gravity, final OnCancleAndConfirmListener listener) {
        final Dialog dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating with a null parent drops the layout root's own layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        dialog.setContentView(view);
        TextView titleView = view.findViewById(R.id.dialog_title);
        if (title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        TextView message = view.findViewById(R.id.dialog_message);
        message.setText(msg);
        message.setGravity(gravity);
        TextView cancel = view.findViewById(R.id.dialog_cancel);
        if (cancelText == null) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setText(cancelText);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This calls cancel() rather than dismiss() so that the OnCancelListener below
                    // runs and calls cancle().
                    dialog.cancel();
                }
            });
        }
        TextView confirm = view.findViewById(R.id.dialog_confirm);
        confirm.setText(confirmText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the cancel listener, so a confirm never also triggers
                // cancle().
                dialog.dismiss();
                if (listener != null) {
                    listener.confirm();
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.cancle();
                }
            }
        });
        // Showing needs a context that can host a window, such as an Activity.
        dialog.show();
    }

    public interface OnCancleAndConfirmListener {
        void confirm();

        void cancle();
    }
}
