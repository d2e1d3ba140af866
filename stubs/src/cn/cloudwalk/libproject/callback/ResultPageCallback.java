// Stand-in for the CloudWalk face-liveness SDK (cn.cloudwalk.libproject.callback).
package cn.cloudwalk.libproject.callback;

public interface ResultPageCallback {
    void onResultPageFinish(int checkType, int result);
}
