/*
 * Native-side object behind a web view JS bridge. The companion classes in this package reach its
 * private fields and methods through the static access methods. Most methods, the constructor
 * included, only pass this object, their arguments and a fixed integer to JniLib1743413553.cV or
 * cL. Three result methods are written in Java: each wraps a string map into a JSON reply with a
 * header and a body, then posts the reply to mHandler under its own message code. Photo-file
 * creation and FileProvider lookup are plain Java helpers.
 */
package com.fenrevex.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.location.Location;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.alibaba.fastjsonsccba.JSONObject;
import com.fort.andJni.JniLib1743413553;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;
import com.fenrevex.sdk.jsbridge.SBAWebViewJsBridge;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class SBAAndroidJavaScript {
    private String TAG;
    private Context mContxt;
    private SBAWebViewJsBridge mJsBridge;
    private String uuid;
    /**
     * The three result methods call sendMessage on this directly, so it must be set before any of
     * them runs. If it is null, they throw NullPointerException.
     */
    public Handler mHandler;
    public static SBAWVJBResponseCallback staticJSCallback;
    /**
     * Message.what codes. The result methods below set AUTH_CHECK (1003), UPPAY_CHECK (1004) and
     * WXPAY_CHECK (1005) on the messages they post.
     */
    public static final int REQUEST_OVER = 1001;
    public static final int SHOW_KEYBOARD = 1002;
    public static final int AUTH_CHECK = 1003;
    public static final int UPPAY_CHECK = 1004;
    public static final int WXPAY_CHECK = 1005;
    /**
     * Used as pluginHeader by callAuthCheckHandler, and upPayPluginHeader likewise by
     * callUPPayHandler. Whatever object these fields hold when the result arrives is what gets
     * sent.
     */
    private JSONObject authCheckPluginHeader;
    private JSONObject upPayPluginHeader;
    public static File photoFile;
    private boolean isForbid;
    public static String appId;

    // 供回调类访问私有成员
    static SBAWebViewJsBridge access$000(SBAAndroidJavaScript script) {
        return script.mJsBridge;
    }

    static Context access$100(SBAAndroidJavaScript script) {
        return script.mContxt;
    }

    static void access$1000(SBAAndroidJavaScript script, SBAWVJBResponseCallback callback) {
        script.openCamera(callback);
    }

    static void access$1100(SBAAndroidJavaScript script, String data, SBAWVJBResponseCallback callback) {
        script.openCWFace(data, callback);
    }

    static void access$1200(SBAAndroidJavaScript script, SBAWVJBResponseCallback callback) {
        script.startLocation(callback);
    }

    static void access$200(SBAAndroidJavaScript script, String data) {
        script.gotoWXPay(data);
    }

    static void access$300(SBAAndroidJavaScript script, String data) {
        script.openFenrevexBank(data);
    }

    static void access$400(SBAAndroidJavaScript script, SBAWVJBResponseCallback callback) {
        script.getApkInfo(callback);
    }

    static void access$500(SBAAndroidJavaScript script, String data) {
        script.setForbidScreenShot(data);
    }

    static void access$600(SBAAndroidJavaScript script, String data) {
        script.startUPPay(data);
    }

    static void access$700(SBAAndroidJavaScript script, String data) {
        script.startAliPayURL(data);
    }

    static void access$800(SBAAndroidJavaScript script, String data) {
        script.setBrightness(data);
    }

    static void access$900(SBAAndroidJavaScript script) {
        script.restoreBrightness();
    }

    /**
     * Takes the context and the bridge, but only hands them, with this object and a fixed integer,
     * to JniLib1743413553.cV.
     */
    public SBAAndroidJavaScript(Context context, SBAWebViewJsBridge bridge) {
        JniLib1743413553.cV(this, context, bridge, 600);
    }

    /**
     * 通过JS回调原生
     */

    public void callRequestHandler(String backData) {
        JniLib1743413553.cV(this, backData, 595);
    }

    /**
     * 调用OCR识别
     */
    public void callHexOcr(String backData, int engineType) {
        JniLib1743413553.cV(this, backData, engineType, 592);
    }

    /**
     * 弹出安全键盘
     */
    public void showKeyBoard(String jsonData, final SBAAndroidJavaScript javaScript) {
        JniLib1743413553.cV(this, jsonData, javaScript, 599);
    }

    /**
     * 屏幕背光控制
     */
    private void setBrightness(String level) {
        JniLib1743413553.cV(this, level, 610);
    }

    /**
     * 屏幕背光控制--重置屏幕控制到系统状态
     */
    private void restoreBrightness() {
        JniLib1743413553.cV(this, 609);
    }

    /**
     * 截屏控制
     *
     * @param isForbid 是否禁止截屏
     */
    private void setForbidScreenShot(String isForbid) {
        JniLib1743413553.cV(this, isForbid, 611);
    }

    /**
     * 调用照相机
     */
    private void openCamera(SBAWVJBResponseCallback callback) {
        JniLib1743413553.cV(this, callback, 607);
    }

    /**
     * 跳转银行客户端
     */
    private void openFenrevexBank(String scheme) {
        JniLib1743413553.cV(this, scheme, 608);
    }

    /**
     * The prefix is "JPEG_", then the date as yyyyMMdd, then the time as HHmmss, each followed by
     * an underscore, formatted with the default locale. File.createTempFile then adds its own
     * unique part before ".jpg", so two calls in the same second still get different files. The
     * file goes under the app-specific external Pictures directory, which is created first if it
     * is missing. If createTempFile throws IOException, the method logs it and returns null, so
     * callers must handle null.
     */
    private File createImageFile() {
        String prefix = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File externalFilesDir = mContxt.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
        }
        File file = null;
        try {
            file = File.createTempFile(prefix, ".jpg", externalFilesDir);
            Log.d("AndroidJavaScript", "createImageFile: " + file);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("AndroidJavaScript", "createImageFileerr: " + e.toString());
        }
        return file;
    }

    private static String getFileProviderAuthority(Context context) {
        return (String) JniLib1743413553.cL(context, 603);
    }

    /**
     * Reads the providers declared for this app's own package and returns the first one whose
     * class name exactly equals androidx FileProvider's class name. A provider declared as a
     * subclass of FileProvider does not match. Returns null when no provider matches, when none
     * are declared, or when the package lookup throws NameNotFoundException.
     */
    private static ProviderInfo getProviderInfo(Context context){
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            if (packageInfo.providers != null) {
                for (ProviderInfo info : packageInfo.providers) {
                    if (info.name.equals(FileProvider.class.getName())) {
                        return info;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *获取客户端基础信息
     */
    private void getApkInfo(SBAWVJBResponseCallback callback) {
        JniLib1743413553.cV(this, callback, 601);
    }

    /**
     * native跳转微信支付
     */
    private void gotoWXPay(String data) {
        JniLib1743413553.cV(this, data, 605);
    }

    /**
     * native跳转支付宝H5支付
     */
    private void startAliPayURL(String json) {
        JniLib1743413553.cV(this, json, 612);
    }


    public void callKeyBoardtHandler(String backData) {
        JniLib1743413553.cV(this, backData, 594);
    }

    /**
     * 启动活体识别
     */
    private void openCWFace(String json, final SBAWVJBResponseCallback callback) {
        JniLib1743413553.cV(this, json, callback, 606);
    }

    /**
     * 启动银联支付
     */
    private void startUPPay(String url) {
        JniLib1743413553.cV(this, url, 614);
    }

    /**
     * 通过JS回调获取活体识别结果
     */
    public void callAuthCheckHandler(HashMap<String, String> backData) {
        // Copies every map entry into pluginBody and builds the reply as pluginHeader =
        // authCheckPluginHeader plus that body. For example, the map {code: "0"} gives a reply
        // whose body is {"code":"0"}. The JSON text is posted under AUTH_CHECK, so handling runs
        // on mHandler's Looper thread whatever thread calls this. A null map throws
        // NullPointerException at keySet.
        JSONObject reply = new JSONObject();
        JSONObject pluginBody = new JSONObject();
        for (String s : backData.keySet()) {
            pluginBody.put(s, backData.get(s));
        }
        reply.put("pluginHeader", authCheckPluginHeader);
        reply.put("pluginBody", pluginBody);
        Message message = new Message();
        message.what = AUTH_CHECK;
        message.obj = reply.toString();
        mHandler.sendMessage(message);
    }

    /**
     * 通过JS回调获取银联支付结果
     */
    public void callUPPayHandler(HashMap<String, String> backData) {
        // Same shape as callAuthCheckHandler, but it takes its header from upPayPluginHeader and
        // posts under UPPAY_CHECK (1004).
        JSONObject reply = new JSONObject();
        JSONObject pluginBody = new JSONObject();
        for (String s : backData.keySet()) {
            pluginBody.put(s, backData.get(s));
        }
        reply.put("pluginHeader", upPayPluginHeader);
        reply.put("pluginBody", pluginBody);
        Message message = new Message();
        message.what = UPPAY_CHECK;
        message.obj = reply.toString();
        mHandler.sendMessage(message);
    }

    /**
     * 通过JS回调获取微信支付结果
     */
    public void callWXPayHandler(HashMap<String, String> backData) {
        // Unlike the other two result methods, this builds a new header each time holding only the
        // current uuid field. The entry-by-entry body copy is the same, and the reply is posted
        // under WXPAY_CHECK (1005).
        JSONObject reply = new JSONObject();
        JSONObject pluginBody = new JSONObject();
        JSONObject pluginHeader = new JSONObject();
        pluginHeader.put("uuid", uuid);
        for (String s : backData.keySet()) {
            pluginBody.put(s, backData.get(s));
        }
        reply.put("pluginHeader", pluginHeader);
        reply.put("pluginBody", pluginBody);
        Message message = new Message();
        message.what = WXPAY_CHECK;
        message.obj = reply.toString();
        mHandler.sendMessage(message);
    }




    /**
     * Forwards the JSON data, with this object and a fixed integer, to JniLib1743413553.cV.
     */
    public void doAuthCheck(String jsonData) {
        JniLib1743413553.cV(this, jsonData, 596);
    }



    /**
     * js调用开启定位
     */
    private void startLocation(final SBAWVJBResponseCallback callback) {
        JniLib1743413553.cV(this, callback, 613);
    }

    /**
     * 计算当前位置
     */
    private String getLocation(Location location) {
        // Returns the result of JniLib1743413553.cL for the given location, cast to String. The
        // cast throws ClassCastException if that result is not a String.
        return (String) JniLib1743413553.cL(this, location, 604);
    }

    public void callJs(){
        JniLib1743413553.cV(this, 593);
    }

    /**
     * 获取appId
     */
    private String getAppId() {
        // Returns the result of JniLib1743413553.cL for this object, cast to String.
        return (String) JniLib1743413553.cL(this, 602);
    }

    /**
     * 所有JS调用的handler在这里注册
     */
    public void registerAllHandler() {
        // Forwards only this object and a fixed integer to JniLib1743413553.cV. The result methods
        // above need mHandler to be set by the time any of them runs.
        JniLib1743413553.cV(this, 597);
    }


    /**
     * Forwards the JSON data, with this object and a fixed integer, to JniLib1743413553.cV.
     */
    public void request(String jsonData) {
        JniLib1743413553.cV(this, jsonData, 598);
    }

}
