/*
 * WebView that lets page scripts call Java methods on registered objects by name through one
 * injected interface. addJavascriptObject stores objects per namespace; each call from the page
 * goes through Bridge.call, which splits namespace from method name, finds a public
 * @JavascriptInterface method of that name on the object and invokes it by reflection. Synchronous
 * methods answer in the JSON reply, while methods taking a CompletionHandler get a Completion that
 * later runs the page's named callback on the main thread.
 */
package com.pelratra.openbank.clt.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a JS bridge. The page calls window._dsbridge.call(method, args): method is "name" or
 * "namespace.name" of an object added by addJavascriptObject; args is JSON {"data": value, "_dscbstub": cb}.
 * A @JavascriptInterface method (Object) answers in the returned JSON {"code": 0, "data": value};
 * a method (Object, CompletionHandler) answers later through window[cb](value).
 */
public class DWebView extends WebView {
    /**
     * Keyed by namespace; the empty key holds the object reached by calls without a dot, and
     * adding under an existing namespace replaces the earlier object.
     */
    private final Map<String, Object> javaScriptObjects = new HashMap<>();

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // The page reaches Bridge under the global name _dsbridge, which only works with
        // JavaScript enabled above.
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        javaScriptObjects.put(namespace == null ? "" : namespace, object);
    }

    private class Bridge {
        /**
         * The WebView invokes this on its own JavaScript thread, not the main thread, so the
         * target methods run there too.
         */
        @JavascriptInterface
        public String call(String method, String argStr) {
            JSONObject ret = new JSONObject();
            try {
                // Splits at the last dot, so "a.b.c" looks up namespace "a.b" and method "c"; with
                // no dot, dot is -1 and the whole string is the name in namespace "".
                int dot = method.lastIndexOf('.');
                Object target = javaScriptObjects.get(dot < 0 ? "" : method.substring(0, dot));
                String name = method.substring(dot + 1);
                // A null or empty argument string becomes an empty object, so data is null and
                // there is no callback name.
                JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
                Object data = args.opt("data");
                String cb = args.optString("_dscbstub", null);
                // Takes the first public method, inherited ones included, with the name and
                // annotation and one of the two parameter shapes; a same-named method of any other
                // arity is skipped.
                if (target != null) for (Method m : target.getClass().getMethods()) {
                    if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) continue;
                    Class<?>[] params = m.getParameterTypes();
                    // Asynchronous shape: the reply carries only code 0 and the result comes later
                    // through the Completion, which sends nothing when the page gave no _dscbstub.
                    if (params.length == 2 && params[1] == CompletionHandler.class) {
                        m.invoke(target, data, new Completion(cb));
                        return ret.put("code", 0).toString();
                    }
                    // Synchronous shape: the return value becomes data; org.json drops a key put
                    // with null, so a null return replies just {"code":0}.
                    if (params.length == 1) return ret.put("code", 0).put("data", m.invoke(target, data)).toString();
                }
                // Reached when no object is registered under the namespace or no method fits, e.g.
                // {"code":-1,"data":"no method foo.bar"}.
                ret.put("code", -1).put("data", "no method " + method);
            } catch (Exception e) {
                try {
                    ret.put("code", -1).put("data", String.valueOf(e));
                } catch (Exception ignored) {
                }
            }
            return ret.toString();
        }
    }

    private class Completion implements CompletionHandler<Object> {
        private final String callback;

        Completion(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean done) {
            if (callback == null) return;
            // quote() inserts the callback name as a JSON string literal, so it is read as a
            // property key rather than as code.
            String fn = "window[" + JSONObject.quote(callback) + "]";
            // Callback "cb1" with value 5 gives try{window["cb1"].apply(null,[5]);delete
            // window["cb1"];}catch(e){}; progress updates leave out the delete so the function
            // stays for later calls.
            String js = "try{" + fn + ".apply(null," + new JSONArray().put(value) + ");"
                    + (done ? "delete " + fn + ";" : "") + "}catch(e){}";
            // evaluateJavascript has to run on the UI thread while complete may be called from any
            // thread, so the script is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(() -> evaluateJavascript(js, null));
        }
    }
}
