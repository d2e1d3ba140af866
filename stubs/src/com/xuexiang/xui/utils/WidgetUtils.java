// Stand-in for XUI's widget factory helpers.
package com.xuexiang.xui.utils;

import android.content.Context;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

public final class WidgetUtils {
    public static LoadingDialog getLoadingDialog(Context context) { return new LoadingDialog(context); }

    public static MiniLoadingDialog getMiniLoadingDialog(Context context) { return new MiniLoadingDialog(context); }
}
