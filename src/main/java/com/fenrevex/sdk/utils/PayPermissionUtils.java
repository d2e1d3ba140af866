/*
 * Defines Android permission names as public constant arrays and single strings that callers pass
 * to the checkPermission overloads, which take a Context and an IRequestPermissionResult to report
 * onGranted or onDenied. Every method body, the constructor included, forwards its arguments and a
 * fixed selector to native JniLib1743413553 code, so the request flow runs there rather than in
 * Java. PAY_SDK_PERMISSIONS is declared with no entries.
 */
package com.fenrevex.sdk.utils;

import android.app.Activity;
import android.content.Context;

import com.fort.andJni.JniLib1743413553;

/**
 * 权限申请工具类
 */
public class PayPermissionUtils {

    /**开屏页面需要的权限**/
    public static final String[] SPLASH_PERMISSION = {"android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**人脸识别OCR sdk所要求的最低权限**/
    public static final String[] FACE_OCR_PERMISSION = {"android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    /**定位相关的权限**/
    public static final String[] LOCATION_PERMISSION = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"};
    /**读写存储的权限**/
    public static final String[] STORAGE_PERMISSION = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**电话权限**/
    public static final String TELEPHONE_PERMISSION = "android.permission.CALL_PHONE";
    /**拍照权限**/
    public static final String CAMERA_PERMISSION = "android.permission.CAMERA";
    /**SDK中所需要的所有权限，如果SDK手动添加了其他权限，这里也要添加**/
    public static final String[] PAY_SDK_PERMISSIONS = {};

    public PayPermissionUtils() {
        JniLib1743413553.cV(this, 770);
    }

    /**
     * 某权限的权限申请
     * @param permission 权限
     * @param requestPermissionResult 权限申请的回调
     * @param context 上下文
     */
    public static void checkPermission(final Context context, final String permission, final IRequestPermissionResult requestPermissionResult) {
        // Static, so no instance is passed: the native call receives only the context, the single
        // permission and the callback.
        JniLib1743413553.cV(context, permission, requestPermissionResult, 771);
    }

    /**
     * 某类权限的权限申请
     * @param permissions 权限组
     * @param requestPermissionResult 权限申请的回调
     * @param context 上下文
     */
    public static void checkPermission(final Context context, final String[] permissions, final IRequestPermissionResult requestPermissionResult) {
        // Array overload for a permission group, such as LOCATION_PERMISSION with its three
        // entries.
        JniLib1743413553.cV(context, permissions, requestPermissionResult, 772);
    }

    /**
     * Unlike the public overloads, this takes an Activity rather than a plain Context.
     */
    private static void goCheckPermissions(Activity context, String[] permissions,
                                           final IRequestPermissionResult requestPermissionResult) {
        JniLib1743413553.cV(context, permissions, requestPermissionResult, 773);
    }

    /**
     * 打开页面设置
     */
    public static void openAppDetails(final Context context) {
        JniLib1743413553.cV(context, 774);
    }

    /**
     * Overload that also passes a message string to native code alongside the context.
     */
    public static void openAppDetails(final Context context, String msg) {
        JniLib1743413553.cV(context, msg, 775);
    }

/**
 * 申请权限结果回调函数
 */
public interface IRequestPermissionResult {
    /**
     * 获得权限回调
     */
    void onGranted();

    /**
     * 权限被拒绝回调
     */
    void onDenied();

}
}
