/*
 * Entry activity that turns an incoming Intent into a FenrevexSDK.initPay call followed by
 * FenrevexSDK.show. The functionString extra chooses the source. fromJsbridgeSdk reads the request
 * fields from separate extras, while fromNativeViewPlugin pulls url, opid and reqData out of the
 * query string of a single url extra through getValueByName. Both set rqId to Z6 and pass channel
 * B2 and a null result callback. A failure parsing reqData or the bank id is caught and logged
 * before initPay runs.
 */
package com.fenrevex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class UnionpayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_fenrevex, null);
        setContentView(view);
        Intent intent = getIntent();
        String functionString = intent.getStringExtra("functionString");
        // TextUtils.equals treats a missing extra as not equal, so a null functionString takes the
        // native view path.
        boolean isSDK = TextUtils.equals(functionString, "fromJsbridgeSdk");
        if (isSDK) {
            fromJsbridgeSdk(intent);
        } else {
            fromNativeViewPlugin(intent);
        }
    }

    //h5通过jsbridge进行调用sdk
    private void fromJsbridgeSdk(Intent intent) {
        int environ = intent.getIntExtra("envir", 0);
        // The bank id arrives as a string under bankId and must parse as an int. Otherwise
        // parseInt throws into the catch and show is never reached.
        String bankId = intent.getStringExtra("bankId");
        String opId = intent.getStringExtra("opId");
        String url = intent.getStringExtra("url");
        String reqData = intent.getStringExtra("reqData");
        String customID = intent.getStringExtra("customID");
        try {
            HashMap<String, String> reqHeadMap = new HashMap<>();
            HashMap<String, String> reqDataMap = new HashMap<>();
            reqHeadMap.put("opId", opId);
            reqHeadMap.put("rqId", "Z6");
            reqHeadMap.put("bkId", bankId);
            JSONObject object = new JSONObject(reqData);
            Iterator it = object.keys();
            while (it.hasNext()) {
                String key = it.next().toString();
                String val = object.optString(key);
                reqDataMap.put(key, val);
            }
            // These are put after the reqData JSON is copied, so they replace any NFCFlag or
            // thirdCstNo it contained.
            reqDataMap.put("NFCFlag", "0");
            reqDataMap.put("thirdCstNo", customID);
            FenrevexSDK.initPay(this,
                    Integer.parseInt(bankId),
                    environ,
                    url,
                    "B2",
                    reqHeadMap,
                    reqDataMap,
                    null);
            // This path does not call finish, so this activity remains alive after show, unlike
            // fromNativeViewPlugin.
            FenrevexSDK.show(this, "在线支付");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //原生view插件调用sdk
    private void fromNativeViewPlugin(Intent intent) {
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        String customID = intent.getStringExtra("customID");
        int environ = intent.getIntExtra("envir", 0);
        // The bank id is read under the key bankID here, not bankId as in fromJsbridgeSdk.
        String bankId = intent.getStringExtra("bankID");
        // A missing url ends the flow with only the layout shown.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String urlPath = getValueByName(url, "url");
        String opid = getValueByName(url, "opid");
        String reqData = getValueByName(url, "reqData");
        try {
            // An absent reqData parameter yields "", which JSONObject rejects, so the catch is
            // taken and nothing is shown.
            JSONObject jsonObject = new JSONObject(reqData);
            HashMap<String, String> reqHeadMap = new HashMap<>();
            reqHeadMap.put("opId", opid);
            reqHeadMap.put("rqId", "Z6");
            reqHeadMap.put("bkId", bankId);
            HashMap<String, String> reqDataMap = new HashMap<>();
            // Defaults go in before the JSON fields, so reqData values for thirdCstNo, dTyp or
            // NFCFlag replace them.
            reqDataMap.put("thirdCstNo", customID);
            reqDataMap.put("dTyp", "02");
            reqDataMap.put("NFCFlag", "0");
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next().toString();
                String val = jsonObject.optString(key);
                reqDataMap.put(key, val);
            }
            FenrevexSDK.initPay(this,
                    Integer.parseInt(bankId),
                    environ,
                    urlPath,
                    "B2",
                    reqHeadMap,
                    reqDataMap,
                    null);
            FenrevexSDK.show(this, title);
            // Finishes right after show, so this activity does not stay open as a blank screen.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text after name= from the first &-separated pair that contains name anywhere, or
     * "" when none does. If url has no '?', indexOf gives -1 and the whole string is scanned.
     * Example: "h/p?url=a&opid=7" with "opid" splits into "url=a" and "opid=7" and returns "7".
     */
    public static String getValueByName(String url, String name) {
        String result = "";
        //分割字符串
        String query = url.substring(url.indexOf("?") + 1);
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            if (pair.contains(name)) {
                //找到了，返回
                result = pair.replace(name + "=", "");
                break;
            }
        }
        return result;
    }
}
