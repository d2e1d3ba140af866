package com.xh.school.modle_home.ui.fragment.me.money.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.xh.school.modle_home.R;

/**
 * Dialog whose content is the subclass's layout; initView runs once the layout is set.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.MyDialogTheme);
    }

    public abstract int bindLayout();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(bindLayout());
        initView();
    }
}
