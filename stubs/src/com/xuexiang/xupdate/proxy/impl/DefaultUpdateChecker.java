// Stand-in for XUpdate's default checker: requests the version info and prompts when a newer version exists.
package com.xuexiang.xupdate.proxy.impl;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import java.util.Map;

public class DefaultUpdateChecker implements IUpdateChecker {
    @Override public void onBeforeCheck() {}

    @Override public void onAfterCheck() {}

    @Override
    public void checkVersion(boolean isGet, String url, Map<String, Object> params, IUpdateProxy updateProxy) {
        onBeforeCheck();
        Handler main = new Handler(Looper.getMainLooper());
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override public void onSuccess(String result) {
                main.post(() -> { onAfterCheck(); processCheckResult(result, updateProxy); });
            }

            @Override public void onError(Throwable error) {
                main.post(() -> { onAfterCheck(); XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NET_REQUEST, String.valueOf(error))); });
            }
        };
        if (isGet) updateProxy.getIUpdateHttpService().asyncGet(url, params, callback);
        else updateProxy.getIUpdateHttpService().asyncPost(url, params, callback);
    }

    @Override
    public void processCheckResult(String result, IUpdateProxy updateProxy) {
        try {
            UpdateEntity e = updateProxy.parseJson(result);
            // The prompt's button only closes it, so nothing is downloaded or installed. XUpdate's
            // own prompt starts the update download.
            if (e.isHasUpdate()) new AlertDialog.Builder(updateProxy.getContext()).setTitle("发现新版本")
                    .setMessage("V" + e.getVersionName() + "\n" + e.getUpdateContent())
                    .setPositiveButton("确定", null).show();
        } catch (Exception ex) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_PARSE, String.valueOf(ex)));
        }
    }
}
