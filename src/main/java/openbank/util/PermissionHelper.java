/*
 * Checks and requests runtime permissions for an activity that must implement Callback. The
 * builder gathers a request code and permissions, and build() creates the helper and immediately
 * runs request(). That call either reports all permissions granted at once or asks the system for
 * the missing ones. The activity must then pass its permission result to handleResult on the same
 * helper, which splits grants from denials and calls back once.
 */
package openbank.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请: build() 即发起申请, 结果回调给实现了 Callback 的 Activity
 */
public class PermissionHelper {

    public interface Callback {
        void onPermissionsGranted(int requestCode, String... perms);

        void onPermissionsDenied(int requestCode, String... perms);
    }

    public final Activity activity;
    public final int requestCode;
    public final String[] permissions;

    private PermissionHelper(Activity activity, int requestCode, String[] permissions) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private int requestCode;
        /**
         * If permissions() is never called, this empty array leaves request() with nothing
         * missing, so it reports granted at once.
         */
        private String[] permissions = new String[0];

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder rationale(boolean rationale) {
            return this;
        }

        public Builder permissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionHelper build() {
            PermissionHelper helper = new PermissionHelper(activity, requestCode, permissions);
            helper.request();
            return helper;
        }
    }

    private void request() {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            // Below API 23 nothing is checked, so every permission counts as granted and
            // requestPermissions is never reached on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            ((Callback) activity).onPermissionsGranted(requestCode, permissions);
        } else {
            // Only the missing permissions are asked for, so the later result lists just those.
            activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result that carries another request code is ignored.
        if (requestCode != this.requestCode) return;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Example: permissions [CAMERA, STORAGE] with results [granted, denied] call
        // onPermissionsDenied with [STORAGE] alone; an empty result calls onPermissionsGranted
        // with an empty array.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (denied.isEmpty()) {
            ((Callback) activity).onPermissionsGranted(requestCode, granted.toArray(new String[0]));
        } else {
            ((Callback) activity).onPermissionsDenied(requestCode, denied.toArray(new String[0]));
        }
    }

}
