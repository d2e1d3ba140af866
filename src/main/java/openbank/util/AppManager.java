/*
 * Keeps a static list of activities that add and remove maintain, so finishAll can finish every
 * activity still listed and then empty the list.
 */
package openbank.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK页面栈
 */
public class AppManager {

    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Looping over a copy keeps the loop valid if remove runs while it iterates.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

}
