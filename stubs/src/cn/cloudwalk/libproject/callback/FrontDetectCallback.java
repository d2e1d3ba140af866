// Stand-in for the CloudWalk face-liveness SDK (cn.cloudwalk.libproject.callback); carries the callbacks of
// both SDK generations the callers implement.
package cn.cloudwalk.libproject.callback;

import cn.cloudwalk.libproject.entity.ErrorInfo;
import cn.cloudwalk.libproject.entity.LiveInfo;

public interface FrontDetectCallback {
    default void onLivenessSuccess(byte[] bestFace, String bestFaceInfo, byte[] nextBestFace, String nextBestFaceInfo, byte[] clipedBestFace) {
    }

    default void onLivenessCancel() {
    }

    default void onLivenessFail(int errorCode) {
    }

    default void onLivenessSuccess(LiveInfo liveInfo) {
    }

    default void onLivenessCancel(int currentStatus) {
    }

    default void onLivenessFail(ErrorInfo errorInfo) {
    }
}
