// Stand-in for the CloudWalk face-liveness SDK (cn.cloudwalk.libproject.util): logging.
package cn.cloudwalk.libproject.util;

import android.util.Log;

public class LogUtils {
    public static void LOGE(String tag, String message) {
        Log.e(tag, message);
    }
}
