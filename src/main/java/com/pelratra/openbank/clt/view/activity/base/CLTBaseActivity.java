/*
 * Base activity that registers itself with AppManager for its lifetime and runs subclass setup in
 * a fixed order: layout from getLayoutId, then initData, initView and initListener.
 */
package com.pelratra.openbank.clt.view.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import openbank.util.AppManager;

public abstract class CLTBaseActivity extends Activity {

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.add(this);
        // The content view exists before initData, so views can already be looked up there.
        setContentView(getLayoutId());
        initData();
        initView();
        initListener();
    }

    /**
     * 标题栏返回 (布局中 android:onClick)
     */
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        AppManager.remove(this);
        super.onDestroy();
    }
}
