/*
 * Inflates the root view from getLayoutId without attaching it to the container, and sets context
 * to the host activity before initView runs. Progress dialog calls are forwarded to that host, so
 * one dialog serves the whole screen.
 */
package com.sollevel.concertapp.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Every tab and page: the root view from getLayoutId, then initView, initData and initListener.
 */
public abstract class BaseFragment extends Fragment {
    protected View view;
    protected Activity context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        context = getActivity();
        initView();
        initData();
        initListener();
        return view;
    }

    /**
     * Works only while the fragment is attached to a BaseActivity host; any other host gives a
     * ClassCastException. The call can reach BaseActivity's protected method because both classes
     * share a package.
     */
    protected void showProgressDialog(String msg) {
        ((BaseActivity) context).showProgressDialog(msg);
    }

    protected void dismissProgressDialog() {
        ((BaseActivity) context).dismissProgressDialog();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
