// Stand-in for the JS bridge's WebView. Messages are JSON objects: page -> app {handlerName, data, callbackId}
// or {responseId, responseData}; app -> page the same, delivered to window.WebViewJavascriptBridge._handleMessageFromNative.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeWebView extends WebView {
    static final String PAGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var h={},c={},n=0,d=null;"
            + "function post(m){AndroidBridge.send(JSON.stringify(m));}"
            + "var b=window.WebViewJavascriptBridge={init:function(f){d=f;},registerHandler:function(a,f){h[a]=f;},"
            + "callHandler:function(a,x,f){var m={handlerName:a,data:x};if(f){m.callbackId='cb_'+(++n);c[m.callbackId]=f;}post(m);},"
            + "send:function(x,f){b.callHandler(null,x,f);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);if(m.responseId){var f=c[m.responseId];delete c[m.responseId];if(f)f(m.responseData);return;}"
            + "var r=function(x){if(m.callbackId)post({responseId:m.callbackId,responseData:x});};var g=m.handlerName?h[m.handlerName]:d;if(g)g(m.data,r);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=b;document.dispatchEvent(e);})();";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final BridgeHandler defaultHandler = new DefaultHandler();
    private long uniqueId;

    public BridgeWebView(Context context) { this(context, null); }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(String message) { post(() -> handleMessage(message)); }
        }, "AndroidBridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) { handlers.put(handlerName, handler); }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "java_cb_" + (++uniqueId);
        responseCallbacks.put(id, callBack);
        dispatch(message("handlerName", handlerName, "data", data, "callbackId", id));
    }

    /** One page-side message as JSON, as the page's bridge sends it. */
    public void handleMessage(String json) {
        try {
            JSONObject m = new JSONObject(json);
            if (m.has("responseId")) {
                CallBackFunction f = responseCallbacks.remove(m.getString("responseId"));
                if (f != null) f.onCallBack(m.isNull("responseData") ? null : m.getString("responseData"));
                return;
            }
            String callbackId = m.isNull("callbackId") ? null : m.getString("callbackId");
            BridgeHandler h = m.isNull("handlerName") ? null : handlers.get(m.getString("handlerName"));
            (h != null ? h : defaultHandler).handler(m.isNull("data") ? null : m.getString("data"), data -> {
                if (callbackId != null) dispatch(message("responseId", callbackId, "responseData", data));
            });
        } catch (JSONException e) {
            throw new IllegalArgumentException(json, e);
        }
    }

    private static JSONObject message(String... kv) {
        JSONObject m = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return m;
    }

    private void dispatch(JSONObject m) {
        String js = "javascript:WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(m.toString()) + ");";
        // Messages go to the page at once, so any sent before onPageFinished has injected PAGE_JS
        // find no WebViewJavascriptBridge and are lost; the library instead holds such startup
        // messages until the page has loaded.
        if (Looper.myLooper() == Looper.getMainLooper()) loadUrl(js);
        else post(() -> loadUrl(js));
    }
}
