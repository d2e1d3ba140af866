package com.pelratra.openbank.clt.view.activity.permission;

import com.pelratra.openbank.clt.view.activity.base.CLTBaseActivity;

/**
 * 需申请权限的页面基类 (结果经 onRequestPermissionsResult 交给 PermissionHelper)
 */
public abstract class BasePermissionsActivity extends CLTBaseActivity {
}
