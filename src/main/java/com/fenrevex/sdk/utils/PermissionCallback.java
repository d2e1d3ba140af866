/*
 * Adapts com.hjq.permissions OnPermission results for a
 * PayPermissionUtils.IRequestPermissionResult: the granted list with an all flag, or the denied
 * list with a never flag, each passed with this instance to native JniLib1743413553 code.
 */
package com.fenrevex.sdk.utils;

import com.fort.andJni.JniLib1743413553;
import com.hjq.permissions.OnPermission;

import java.util.List;

/**
 * 申请权限的结果回调
 */
class PermissionCallback implements OnPermission {
    PayPermissionUtils.IRequestPermissionResult requestPermissionResult;

    PermissionCallback(final PayPermissionUtils.IRequestPermissionResult requestPermissionResult) {
        JniLib1743413553.cV(this, requestPermissionResult, 761);
    }

    @Override
    public void hasPermission(List<String> granted, boolean all) {
        JniLib1743413553.cV(this, granted, all, 759);
    }

    @Override
    public void noPermission(List<String> denied, boolean never) {
        JniLib1743413553.cV(this, denied, never, 760);
    }
}
