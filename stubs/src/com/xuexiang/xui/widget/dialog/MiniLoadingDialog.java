// Stand-in for XUI's small loading dialog: a dialog showing a spinning progress view.
package com.xuexiang.xui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class MiniLoadingDialog extends Dialog {
    protected final ProgressBar progress;

    public MiniLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress = new ProgressBar(context);
        setContentView(progress);
    }
}
