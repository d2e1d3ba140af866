/*
 * Reports whether a click repeats the previous click on the same view id within a time window. It
 * uses static state shared by all callers.
 */
package openbank.util;

/**
 * 防快速点击
 */

public class ClickThrottle {
    public static long lastTime;
    /**
     * 重复点击的阈值
     */
    public static long interval = 1000;
    public static int lastCode = -1;

    public static boolean isRepeat(int viewId) {
        return isRepeat(viewId, interval);
    }

    public static boolean isRepeat(int viewId, long millis) {
        long now = System.currentTimeMillis();
        // With interval 1000 and clicks on view 5 at 1000, 1800 and 2100: the click at 1800 is a
        // repeat. A repeat does not refresh lastTime, so the click at 2100 gives 1100 and passes.
        if (lastCode == viewId && lastTime > 0 && (now - lastTime) < millis) {
            return true;
        }
        lastTime = now;
        lastCode = viewId;
        return false;
    }

}
