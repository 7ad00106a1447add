/*
 * Sets the layout and fills context before initView, so subclasses can use both there. It styles
 * the status bar between initView and initData. It also owns one lazily created, non-cancelable
 * progress dialog that the screen and its fragments share.
 */
package com.sollevel.concertapp.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Every screen: the layout from getLayoutId, then initView, initData and initListener in that order.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Activity context;
    /**
     * Screens that style the status bar themselves set this to false in initView.
     */
    protected boolean hasStatus = true;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        context = this;
        initView();
        // This check runs after initView, which is why setting hasStatus to false there still
        // takes effect.
        if (hasStatus) {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        }
        initData();
        initListener();
    }

    protected void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg == null ? "加载中..." : msg);
        // A finishing activity's window may already be gone, and showing a dialog on it can fail.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
