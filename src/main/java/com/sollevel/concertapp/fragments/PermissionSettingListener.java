/*
 * Dialog listener that, on confirm, opens the permission settings page through PermissionPageUtils
 * and ignores cancel, matching the listener HomeFragment builds in onResume.
 */
package com.sollevel.concertapp.fragments;

import android.content.Context;

import com.sollevel.concertapp.util.DialogUtil;
import com.sollevel.concertapp.util.PermissionPageUtils;

class PermissionSettingListener implements DialogUtil.OnCancleAndConfirmListener {
    private final Context context;

    PermissionSettingListener(Context context) {
        this.context = context;
    }

    @Override
    public void confirm() {
        PermissionPageUtils permissionPageUtils = new PermissionPageUtils(this.context);
        permissionPageUtils.jumpPermissionPage();
    }

    @Override
    public void cancle() {
    }
}
