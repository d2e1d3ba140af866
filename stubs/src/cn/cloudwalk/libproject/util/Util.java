// Stand-in for the CloudWalk face-liveness SDK (cn.cloudwalk.libproject.util).
package cn.cloudwalk.libproject.util;

import android.content.Context;

public class Util {
    public static String getPackageFileBaseDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
