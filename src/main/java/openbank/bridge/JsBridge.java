/*
 * Exposes the methods that a page in a DWebView can call from JavaScript. These let the page close
 * the hosting activity, report a transaction's success or failure to the callback held by the
 * OpenBankCLT singleton, read SDK and device parameters, go back, open a new web activity and
 * start face liveness detection. Results reach the page either through the CompletionHandler
 * passed with a call or as the return value of getSDKParams. The context must be an Activity,
 * because close and startFace cast it to one.
 */
package openbank.bridge;

import openbank.util.FaceLivenessHelper;
import openbank.util.PrefsUtil;
import openbank.util.ToastUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.pelratra.openbank.clt.OpenBankCLT;
import com.pelratra.openbank.clt.dsbridge.CompletionHandler;
import com.pelratra.openbank.clt.dsbridge.DWebView;
import com.pelratra.openbank.clt.view.activity.CLTWebActivity;

import org.json.JSONObject;

/**
 * JS桥接
 */

public class JsBridge {
    public final Context context;
    public DWebView webView;

    public JsBridge(Context context, DWebView view) {
        this.context = context;
        webView = view;
    }


    /**
     * The message is ignored. The cast to Activity is why the bridge needs an activity context.
     */
    @JavascriptInterface
    public void close(Object msg) {
        ((Activity) context).finish();
    }

    /**
     * 交易结果
     */
    @JavascriptInterface
    public void fail(Object object, CompletionHandler<String> handler) {
        // The result is forwarded only when the payload arrives as a JSONObject and a callback is
        // registered. Any other payload is dropped without notice.
        if (object instanceof JSONObject && OpenBankCLT.getInstance().callback != null) {
            JSONObject json = (JSONObject) object;
            OpenBankCLT.getInstance().callback.fail(json);
        }
        // This runs whether or not anything was forwarded, so the page's call always gets a
        // completion.
        handler.complete();
    }


    /**
     * Same path as fail, except that it calls the callback's success method.
     */
    @JavascriptInterface
    public void success(Object object, CompletionHandler<String> handler) {
        if (object instanceof JSONObject && OpenBankCLT.getInstance().callback != null) {
            JSONObject json = (JSONObject) object;
            OpenBankCLT.getInstance().callback.success(json);
        }
        handler.complete();
    }


    @JavascriptInterface
    public Object getSDKParams(Object msg) {

        try {

            // Preference values that were never saved come back null. org.json's put with null
            // removes the key, so an unset channel_no leaves channelNo out of the object.
            JSONObject json = new JSONObject();

            json.put("sdk_version", "1.0");
            json.put("app_id", PrefsUtil.getPref(OpenBankCLT.getApp(), "head_channel_no"));
            String token = PrefsUtil.getPref(OpenBankCLT.getApp(), "open_id");
            json.put("token", token);
            json.put("channelNo", PrefsUtil.getPref(OpenBankCLT.getApp(), "channel_no"));
            json.put("app_package", context.getPackageName());
            // getPackageInfo can throw a NameNotFoundException, which the catch below handles.
            json.put("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);

            json.put("os_version", Build.VERSION.RELEASE);
            json.put("model", Build.MODEL);
            json.put("brand", Build.BRAND);

            return json;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // After any exception, the page receives only the stored open_id string, not the JSON
        // object.
        return PrefsUtil.getPref(OpenBankCLT.getApp(), "open_id");
    }


    // 返回
    @JavascriptInterface
    public void navigationBack(Object msg) {

        // The page calls in on the bridge's thread; the web view is asked on its own thread.
        webView.post(() -> {
            // A page in the web history is popped first. Only when there is none does the activity
            // close.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                close(null);
            }
        });

    }

    @JavascriptInterface
    public void newBrowser(Object msg) {

        // The argument is used as the address for a new CLTWebActivity. A null msg throws at
        // toString.
        Intent intent = new Intent(context, CLTWebActivity.class);
        intent.putExtra("url", msg.toString());
        context.startActivity(intent);

    }


    @JavascriptInterface
    public void startFace(Object msg, CompletionHandler<JSONObject> callback) {

        // For a non-JSON argument, only a toast is shown and the callback is never completed.
        if (msg instanceof JSONObject) {

            JSONObject json = (JSONObject) msg;
            // liveCount defaults to 3 when absent, and optString gives an empty licence when
            // missing.
            FaceLivenessHelper.startLiveness(
                    context,
                    json.optInt("liveCount", 3),
                    json.optString("licence"),
                    callback
            );
        } else {
            ToastUtil.show("参数错误");
        }
    }

}
