// Stand-in for XUI's loading dialog: the progress dialog with a scalable icon.
package com.xuexiang.xui.widget.dialog;

import android.content.Context;

public class LoadingDialog extends MiniLoadingDialog {
    public LoadingDialog(Context context) { super(context); }

    public LoadingDialog setIconScale(float scale) {
        progress.setScaleX(scale);
        progress.setScaleY(scale);
        return this;
    }

    // The platform spinner turns at its own fixed speed.
    public LoadingDialog setLoadingSpeed(int speed) { return this; }
}
