// Stand-in for XUpdate's update proxy: what a checker needs from the running update.
package com.xuexiang.xupdate.proxy;

import android.content.Context;
import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateProxy {
    Context getContext();

    IUpdateHttpService getIUpdateHttpService();

    UpdateEntity parseJson(String json) throws Exception;
}
