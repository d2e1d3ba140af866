// Stand-in for XUpdate's entry point: global settings and the builder of a version check.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import java.util.LinkedHashMap;
import java.util.Map;

public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();
    boolean isGet = true;
    final Map<String, Object> params = new LinkedHashMap<>();
    IUpdateHttpService httpService;
    private OnUpdateFailureListener failureListener;

    public static XUpdate get() { return INSTANCE; }

    public static UpdateManager.Builder newBuild(Context context) { return new UpdateManager.Builder(context); }

    // The stand-in always checks on any network and always asks before updating.
    public XUpdate isWifiOnly(boolean wifiOnly) { return this; }
    public XUpdate isAutoMode(boolean autoMode) { return this; }
    public XUpdate debug(boolean debug) { return this; }
    public XUpdate isGet(boolean get) { isGet = get; return this; }
    public XUpdate param(String key, Object value) { params.put(key, value); return this; }
    public XUpdate setIUpdateHttpService(IUpdateHttpService service) { httpService = service; return this; }
    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) { failureListener = listener; return this; }
    // Settings live in this instance already; nothing else to set up.
    public void init(Application application) {}

    public static void onUpdateError(UpdateError error) {
        if (INSTANCE.failureListener != null) INSTANCE.failureListener.onFailure(error);
    }
}
