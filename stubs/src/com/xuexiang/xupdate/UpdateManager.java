// Stand-in for XUpdate's update run: checks one URL with the configured HTTP service and checker.
package com.xuexiang.xupdate;

import android.content.Context;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;
import org.json.JSONObject;

public class UpdateManager implements IUpdateProxy {
    private final Context context;
    private final String url;
    private final IUpdateChecker checker;

    private UpdateManager(Builder b) {
        context = b.context;
        url = b.url;
        checker = b.checker != null ? b.checker : new DefaultUpdateChecker();
    }

    public void update() {
        checker.checkVersion(XUpdate.get().isGet, url, XUpdate.get().params, this);
    }

    @Override public Context getContext() { return context; }

    @Override public IUpdateHttpService getIUpdateHttpService() { return XUpdate.get().httpService; }

    /**
     * Server answer: {"Code":0,"Msg":"","UpdateStatus":0|1|2,"VersionCode":n,"VersionName":"x",
     * "ModifyContent":"...","DownloadUrl":"...","ApkSize":n,"ApkMd5":""}; UpdateStatus 0 = no new version.
     */
    @Override public UpdateEntity parseJson(String json) throws Exception {
        JSONObject o = new JSONObject(json);
        UpdateEntity e = new UpdateEntity();
        e.setVersionCode(o.optInt("VersionCode"));
        e.setVersionName(o.optString("VersionName"));
        e.setUpdateContent(o.optString("ModifyContent"));
        // Status 2 counts as 1 here, and DownloadUrl, ApkSize and ApkMd5 go unread. XUpdate's
        // default parser makes status 2 a forced update and keeps those fields for its download.
        e.setHasUpdate(o.optInt("Code") == 0 && o.optInt("UpdateStatus") != 0);
        return e;
    }

    public static class Builder {
        private final Context context;
        private String url;
        private IUpdateChecker checker;

        Builder(Context context) { this.context = context; }

        public Builder updateUrl(String updateUrl) { url = updateUrl; return this; }

        public Builder updateChecker(IUpdateChecker updateChecker) { checker = updateChecker; return this; }

        public void update() { new UpdateManager(this).update(); }
    }
}
