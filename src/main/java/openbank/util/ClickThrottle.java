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

    public static boolean isRepeat(int viewId, long millsecond) {
        long now = System.currentTimeMillis();
        long lastClickTime = lastTime;
        if (lastCode == viewId && lastClickTime > 0 && (now - lastClickTime) < millsecond) {
            return true;
        }
        lastTime = now;
        lastCode = viewId;
        return false;
    }

}
