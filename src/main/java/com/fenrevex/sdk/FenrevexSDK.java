/*
 * Hosts a payment web page in an SBAWebFragment placed in the webview_container layout, and acts
 * as that fragment's delegate. Its configuration lives in static fields, so a caller runs an init
 * method such as initPay first. initPay stores the bank id, environment, package name and
 * callback, builds the request query in param_url and sets initSuccess. onCreate then reads those
 * statics, picks a URL and attaches the fragment, or shows a toast and stops while initSuccess is
 * false. When the activity is recreated, onCreate restores the statics from the saved Bundle.
 */
package com.fenrevex.sdk;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.keyboard.BankConfigInterface;
import com.fenrevex.keyboard.KBPublicReqHead;
import com.fenrevex.keyboard.network.KBHttpEventCallBack;
import com.fenrevex.sdk.openmbank.FENREVEXEvokeUtils;
import com.fenrevex.sdk.utils.AndroidBug5497Workaround;
import com.fenrevex.sdk.utils.SBACommon;
import com.fenrevex.sdk.wxapi.IPayResultCallback;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

// 大部分方法的实现由本地库 JniLib1743413553 提供
public class FenrevexSDK extends Activity implements SBAWebFragment.WebFragmentDelegate, BankConfigInterface {

    /**
     * Page loaded by the fragment when evokeBySDK returns true in onCreate; the other path builds
     * its URL from param_url instead.
     */
    public static String urlWillLoad = "";
    /**
     * Read in onCreate only when isNewPay is set; a non-empty value there is loaded unchanged
     * instead of a base URL plus param_url.
     */
    private static String fullUrl;

    /**
     * Holds the result of evokeBySDK from the latest onCreate, which chooses between the two
     * page-setup paths.
     */
    public static boolean isCloudPay;

    /**
     * Path with query built by initPay, in the form url?rqId=...&jsonData=..., that onCreate
     * appends to a base URL.
     */
    private static String param_url = "";
    public static int mBankID;

    private static int mEnvir;

    /**
     * Set true by initPay once param_url is built and false on a JSONException; both onCreate
     * paths show a toast and stop while it is false.
     */
    private static boolean initSuccess;

    /**
     * initPay clears this, so onCreate ignores fullUrl after that call.
     */
    private static boolean isNewPay;

    /**
     * Package name handed to the fragment; initPay fills it from the calling activity only when it
     * is still null, so a value set earlier is kept.
     */
    public static String mPkgName;
    /**
     * Chooses the prefix for param_url in onCreate: SBACommon.getBaseUrl(mBankID) when true, the
     * fixed BASE_WEB_PATH when false.
     */
    private static boolean isPay;
    public static boolean webControlBack;
    /**
     * Static, so it refers to the fragment of whichever instance of this activity ran onCreate
     * last.
     */
    public static SBAWebFragment mFragment;

    private final String TAG = "FenrevexActivity";

    public static IPayResultCallback mIPayResultCallback;

    private static String action_IC_check = "";

    private static String action_fingerprint_check = "";

    public static final int REQUEST_IMAAGE_CAPTURE = 1;
    private static final int MSG_SHOW_TOAST = 1002;
    private static final int MSG_LOAD_URL = 1003;
    private static final int SSL_ERROR = 1001;

    public static final int HEX_OCR_IDCARD = 2002;
    public static final int HEX_OCR_BANKCARD = 2003;
    public static final int IC_RequestCode = 9009;

    public static final String OCRCAMERASUCCESSCODE = "000000";
    public static final String OCRCAMERACANCELCODE = "111111";
    public static final String OCRCAMERAFAILCODE = "-1";

    /**
     * Set to the activity in onCreate and used as the context for its toasts.
     */
    private static Context mContext;

    private static final String BASE_WEB_PATH = "https://203.0.113.10:5802/ArtFinance/dbankh5/entrust/web/";

    public final static int RequestCode_PAY = 8008;

    /**
     * 亮度
     */
    public static float orignalBrightness = -1;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the activity, normally the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JniLib1743413553.cV(this, msg, 636);
        }
    };

    public static void init(Activity context, int bankID, int envir, String packageName) {
        JniLib1743413553.cV(context, bankID, envir, packageName, 655);
    }

    /**
     * Builds the encrypted request and stores it for onCreate. reqHead entries are written after
     * bkId, stime and appPackageName, so a caller key with one of those names replaces the
     * computed value. Only JSONException is caught, and it clears initSuccess. A null reqHead or
     * reqData makes its loop throw out of the method with initSuccess left as it was.
     */
    public static void initPay(Activity act, int bkId, int envir,
                               String url, String channelId,
                               HashMap<String, String> reqHead,
                               HashMap<String, String> reqData,
                               IPayResultCallback iPayResultCallback) {

        try {
            //未设置包名时使用调用方的包名
            if (mPkgName == null) {
                mPkgName = act.getPackageName();
            }

            mBankID = bkId;
            mEnvir = envir;

            // Makes onCreate prefix param_url with the bank's base URL rather than BASE_WEB_PATH.
            isPay = true;

            mIPayResultCallback = iPayResultCallback;

            //生成jsonData
            JSONObject jsonData = new JSONObject();

            //reqHead节点数据
            JSONObject reqHeadJson = KBPublicReqHead.getPublicParameter(act);
            reqHeadJson.put("bkId", String.valueOf(bkId));
            reqHeadJson.put("stime", SBACommon.getStime());
            reqHeadJson.put("appPackageName", act.getPackageName());
            for (String key : reqHead.keySet()) {
                reqHeadJson.put(key, reqHead.get(key));
            }
            jsonData.put("reqHead", reqHeadJson);


            //reqData节点数据
            JSONObject reqDataJson = new JSONObject();
            for (String key : reqData.keySet()) {
                reqDataJson.put(key, reqData.get(key));
            }
            jsonData.put("reqData", reqDataJson);


            // Example: url "pay/entry" and channelId "B2" give "pay/entry?rqId=B2&jsonData="
            // followed by the encrypted JSON text.
            StringBuilder urlBuilder = new StringBuilder(url + "?");

            urlBuilder.append("rqId=" + channelId + "&jsonData=");
            String encryptedJson;
            encryptedJson = SBACommon.encryptJSon(act, mEnvir == 2016, jsonData.toString());

            urlBuilder.append(SBACommon.encryptJSon(act, mEnvir == 2016, jsonData.toString()));
            Log.e("FenrevexSDK", "加密:" + encryptedJson);

            param_url = urlBuilder.toString();
            initSuccess = true;
            // Clearing this makes onCreate build the URL from param_url and ignore fullUrl.
            isNewPay = false;
        } catch (JSONException e) {
            e.printStackTrace();
            initSuccess = false;
            Log.e("FenrevexSDK", e.getMessage() + "");

        }
    }

    public static void initPay(Activity act, String packageName, int bkId, int envir,
                               String url, String channelId,
                               HashMap<String, String> reqHead,
                               HashMap<String, String> reqData,
                               IPayResultCallback iPayResultCallback) {
        JniLib1743413553.cV(act, packageName, bkId, envir, url, channelId, reqHead, reqData, iPayResultCallback, 656);
    }

    public static void initPayNew(Activity act, int bkId, int envir,
                                  String url,
                                  IPayResultCallback iPayResultCallback) {
        JniLib1743413553.cV(act, bkId, envir, url, iPayResultCallback, 657);
    }

    /**
     * Makes title_layout visible, writes the text into it and attaches a listener to its left
     * button. It uses findViewById, so it must run after setContentView; onCreate calls it only
     * when the intent has a non-empty title extra.
     */
    public void setTilte(String tilte) {
        RelativeLayout titleLayout = findViewById(R.id.title_layout);
        titleLayout.setVisibility(View.VISIBLE);

        TextView title = titleLayout.findViewById(R.id.child_title_tv_title);
        title.setText(tilte);

        LinearLayout backButton = titleLayout.findViewById(R.id.child_title_btn_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            {
                JniLib1743413553.cV(this, FenrevexSDK.this, 638);
            }

            @Override
            public void onClick(View v) {
                JniLib1743413553.cV(this, v, 637);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //刘海屏显示模式
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }
        //软键盘弹出时调整布局大小
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        // Changes to the attributes take effect only once they are written back with
        // setAttributes.
        getWindow().setAttributes(lp);


        initFontScale();
        Log.e("FenrevexSDK", "onCreate");
        // The configuration is kept in static fields, which are empty in a fresh process.
        // Restoring them from the Bundle lets a recreated activity rebuild the same page.
        if (savedInstanceState != null) {
            mPkgName = savedInstanceState.getString("packageName");
            fullUrl = savedInstanceState.getString("fullUrl");
            param_url = savedInstanceState.getString("param_url");
            mBankID = savedInstanceState.getInt("bankId");
            mEnvir = savedInstanceState.getInt("envir");
            initSuccess = savedInstanceState.getBoolean("initSuccess");
            isNewPay = savedInstanceState.getBoolean("isNewPay");
            isPay = savedInstanceState.getBoolean("isPay");
            orignalBrightness = savedInstanceState.getFloat("orignalBrightness");

        }
        mContext = this;
        // Assigns isCloudPay and branches on it in one step. false builds the URL from param_url;
        // true loads urlWillLoad and first requires a non-empty mPkgName.
        if (!(isCloudPay = evokeBySDK())) {
            setContentView(R.layout.activity_fenrevex);
            if (initSuccess) {
                String title = getIntent().getStringExtra("title");
                if (!StringUtils.isEmpty(title)) {
                    setTilte(title);
                }
                String url = "";
                // Example: with isPay true and bank id 5 the URL is SBACommon.getBaseUrl(5) +
                // param_url. With isNewPay true and a non-empty fullUrl, fullUrl is used as is.
                if (isNewPay) {
                    if (TextUtils.isEmpty(fullUrl)) {
                        url = isPay ? SBACommon.getBaseUrl(mBankID) + param_url : BASE_WEB_PATH + param_url;
                    } else {
                        url = fullUrl;
                    }
                } else {
                    url = isPay ? SBACommon.getBaseUrl(mBankID) + param_url : BASE_WEB_PATH + param_url;
                }
                Log.e("FenrevexSDK", "url=" + url);
                mFragment = SBAWebFragment.newInstance(url, mPkgName);
                mFragment.setDelegate(this);
            } else {
                // Returning here leaves the layout set but attaches no fragment, so the container
                // stays empty.
                Toast.makeText(mContext, "尚未进行初始化！", Toast.LENGTH_LONG).show();
                return;
            }

        } else {
            // This check comes before setContentView, so a missing package name returns with no
            // layout at all.
            if (mPkgName == null || "".equals(mPkgName)) {
                Toast.makeText(mContext, "初始化有误，包名为空！", Toast.LENGTH_LONG).show();
                return;
            }
            setContentView(R.layout.activity_fenrevex);
            if (initSuccess) {
                mFragment = SBAWebFragment.newInstance(urlWillLoad, mPkgName);
            } else {
                Toast.makeText(mContext, "尚未进行初始化！", Toast.LENGTH_LONG).show();
                return;
            }
            // 3. 设置WebView遵循协议
            mFragment.setDelegate(this);

            // 允许使用 chrome debug

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                ApplicationInfo appInfo = this.getApplicationInfo();

                // WebView remote debugging is switched on only when the host app is built
                // debuggable.
                if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    Log.i("Your app", "Enabling web debugging");

                    WebView.setWebContentsDebuggingEnabled(true);
                }

            }
        }

        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes any fragment already in webview_container. commitAllowingStateLoss
        // avoids the exception a plain commit throws after state is saved, but the change may then
        // be lost on restore.
        transaction.replace(R.id.webview_container, mFragment, getClass().getName());
        transaction.commitAllowingStateLoss();

        String packageName = FENREVEXEvokeUtils.getPackageName(this);
        // The AndroidBug5497Workaround helper is attached only for two specific host package
        // names.
        if ("com.xh.school".equals(packageName) || "com.xh.school.teacher".equals(packageName)) {
            AndroidBug5497Workaround.assistActivity(this);
        }

        // Captured after the window setup, this overwrites any brightness restored from the Bundle
        // above.
        orignalBrightness = getWindow().getAttributes().screenBrightness;

    }

    /**
     * Doubles the sample size until width*height/size² fits a pixel budget of photoSize*1024, so
     * the result is always a power of two. Example: 4000x3000 with photoSize 200 gives a budget of
     * 204800. Sizes 1, 2 and 4 leave 12000000, 3000000 and 750000 pixels, and 8 leaves 187500, so
     * it returns 8. Zero or unset dimensions return 1.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int photoSize) {

        //原始图片宽高
        int width = options.outWidth;
        int height = options.outHeight;

        int inSampleSize = 1;

        while (width * height / inSampleSize / inSampleSize > photoSize * 1024) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }


    private boolean evokeBySDK() {
        return JniLib1743413553.cZ(this, 652);
    }

    public static String getFingerprintAction() {
        return (String) JniLib1743413553.cL(653);
    }

    public static String getICAction() {
        return (String) JniLib1743413553.cL(654);
    }


    public static void show(Context ctx) {
        JniLib1743413553.cV(ctx, 661);
    }

    public static void show(Context ctx, String title) {
        JniLib1743413553.cV(ctx, title, 662);
    }

    /**
     * 呼起云闪付界面
     */
    public static void showCloudPay(Context ctx, String url) {
        JniLib1743413553.cV(ctx, url, 663);
    }

    public static void showForResult(Activity ctx) {
        JniLib1743413553.cV(ctx, 664);
    }

    /**
     * 设置指纹界面跳转action
     */
    public static void setFingerprintAction(String action) {
        JniLib1743413553.cV(action, 659);
    }

    /**
     * 设置IC卡界面跳转action
     */
    public static void setICAction(String action) {
        JniLib1743413553.cV(action, 660);
    }

    /**
     * 拦截url
     *
     * @param view 当前的webView
     * @param url  当前url
     * @return true拦截
     */
    @Override
    public boolean shouldInterceptWebViewRequest(WebView view, String url) {
        return JniLib1743413553.cZ(this, view, url, 651);
    }

    @Override
    public void onBackPressed() {
        JniLib1743413553.cV(this, 645);
    }

    @Override
    protected void onPause() {
        JniLib1743413553.cV(this, 648);
    }

    @Override
    protected void onResume() {
        JniLib1743413553.cV(this, 649);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        JniLib1743413553.cV(this, outState, 650);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        JniLib1743413553.cV(this, intent, 647);
    }

    /**
     * Inner, non-static class, so each instance holds a reference to the enclosing activity.
     */
    class MyHttpEventCallBack implements KBHttpEventCallBack {

        public MyHttpEventCallBack() {
            JniLib1743413553.cV(this, FenrevexSDK.this, 642);
        }

        @Override
        public void onHttpSuccess(int requestID, Object object) {
            JniLib1743413553.cV(this, requestID, object, 641);
        }

        @Override
        public void onHttpFail(int requestID, final HttpRetId retId,
                               final String failStr) {
            JniLib1743413553.cV(this, requestID, retId, failStr, 640);
        }

        @Override
        public void OnHttpReceived(int requestID, int currentValue, int totalValue) {
            JniLib1743413553.cV(this, requestID, currentValue, totalValue, 639);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JniLib1743413553.cV(this, requestCode, resultCode, data, 644);
    }

    @Override
    protected void onDestroy() {
        JniLib1743413553.cV(this, 646);
    }

    private void parseSdkEvoke(Uri data) {
        JniLib1743413553.cV(this, data, 658);
    }

    public void initFontScale() {
        JniLib1743413553.cV(this, 643);
    }

}
