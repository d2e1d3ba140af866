// Stand-in for the CloudWalk face-liveness SDK (cn.cloudwalk.libproject); liveness is not rebuilt: the
// options are accepted and the liveness screen closes at once, reported as a cancel.
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.cloudwalk.libproject.callback.FrontDetectCallback;

import java.util.List;

/**
 * Accepts face-liveness options but keeps only the detect callback and public file path, in static
 * fields shared by all builders; startActivity just launches the given class.
 */
public class Builder {
    public static String publicFilePath;
    static FrontDetectCallback frontDetectCallback;

    public Builder setLicence(String licence) {
        return this;
    }

    public Builder setFrontDetectCallback(FrontDetectCallback callback) {
        frontDetectCallback = callback;
        return this;
    }

    public Builder isFrontHack(boolean frontHack) {
        return this;
    }

    public Builder isServerLive(boolean serverLive) {
        return this;
    }

    public Builder isResultPage(boolean resultPage) {
        return this;
    }

    public Builder setPublicFilePath(String path) {
        publicFilePath = path;
        return this;
    }

    public Builder setLives(List<Integer> lives, int count, boolean random, boolean rerun, int mode) {
        return this;
    }

    public Builder setLiveTime(int seconds) {
        return this;
    }

    public void setFaceResult(Context context, int result, double score, String sessionId, String message) {
    }

    public void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}
