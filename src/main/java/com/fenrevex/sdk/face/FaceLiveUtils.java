/*
 * Runs liveness detection for a JS bridge request. Construction, startLive, initLicense and
 * callbackMsg are forwarded to JniLib1743413553 with this object and a per-method integer. Only
 * actionConfig is plain Java: it parses the request JSON into this object's action list, action
 * count, flash type and the two result-page switches. The code strings, errInfo, packageLicense
 * and liveInfo are not assigned anywhere in the Java shown.
 */
package com.fenrevex.sdk.face;

import android.content.Context;
import android.text.TextUtils;

import cn.cloudwalk.libproject.entity.LiveInfo;

import com.alibaba.fastjsonsccba.JSON;
import com.alibaba.fastjsonsccba.JSONObject;
import com.fort.andJni.JniLib1743413553;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;

import java.util.ArrayList;

/**
 * 活体检测功能类
 */
public class FaceLiveUtils {
    private String FACE_SUCCESS_CODE; // 成功
    private String FACE_ERROR_CODE;   // 失败
    private String FACE_CANCEL_CODE;  // 取消
    private LiveInfo liveInfo;
    /**
     * flashType keeps its earlier value unless actionConfig sees a matching sceneId, and
     * actionCount is updated only when an action string is present.
     */
    private int actionCount, flashType;
    private ArrayList<Integer> actionList;
    private boolean showSuccessResultPage, showFailResultPage;
    private String errInfo, packageLicense;

    public FaceLiveUtils() {
        JniLib1743413553.cV(this, 673);
    }

    /**
     * Each lookup has its own try block, so one failing key does not stop the others from being
     * read; a key that fails leaves its field as it was.
     */
    private void actionConfig(String paramsJson) {
        JSONObject paramsJb = JSON.parseObject(paramsJson);

        String action = null, sceneId = null;
        try {
            action = paramsJb.getString("action");
            sceneId = paramsJb.getString("sceneId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // sceneId为3位且以1结尾时使用闪光类型2
        if (!TextUtils.isEmpty(sceneId) && sceneId.length() == 3 &&
                "1".equals(sceneId.substring(sceneId.length() - 1))) {
            flashType = 2;
        }

        // A new list is built on every call, so actions from an earlier call are dropped.
        actionList = new ArrayList<>();
        // actionCount is not touched in this branch and keeps whatever value it had before.
        if (TextUtils.isEmpty(action)) { // 未配置动作时使用默认动作列表
            actionList.add(8);
            actionList.add(16);
            actionList.add(2);
            actionList.add(4);
        } else { // 获取活体检测动作配置（EMLR可以自由搭配）：逗号分割
            // Tokens match exactly and are case-sensitive, and unknown tokens are skipped. "E, M"
            // gives only [8] because " M" falls to default, and repeats are kept: "L,L,x" gives
            // [2, 2].
            String[] strArr = action.split(",");
            if (strArr != null && strArr.length > 0) {
                for (String item : strArr) {
                    switch (item) {
                        case "E":
                            actionList.add(8);
                            break;
                        case "M":
                            actionList.add(16);
                            break;
                        case "L": // 向左
                            actionList.add(2);
                            break;
                        case "R": // 向右
                            actionList.add(4);
                            break;
                        default:
                            break;
                    }
                }
            }
            // An action string with no valid token gives an empty list and actionCount 0, unlike a
            // missing or empty action, which gets the four defaults.
            actionCount = actionList.size();
        }

        try {
            // getBoolean returns a Boolean, so a missing key unboxes null and throws
            // NullPointerException; the catch then leaves the switch at its previous value.
            showSuccessResultPage = paramsJb.getBoolean("showSuccessResultPage"); // 成功结果页开关
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            showFailResultPage = paramsJb.getBoolean("showFailResultPage"); // 失败结果页开关
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String callbackMsg(String verifyResult, String reason) {
        // The native result is cast to String, so a return of any other type throws
        // ClassCastException here.
        return (String) JniLib1743413553.cL(this, verifyResult, reason, 674);
    }

    // 初始化注册码
    private void initLicense(final Context context) {
        JniLib1743413553.cV(this, context, 675);
    }

    /**
     * 开始检测
     */
    public void startLive(final String paramsJson, final SBAWVJBResponseCallback callback,
            final Context context) {
        // The whole body is the native call, which receives the request JSON, bridge callback and
        // context.
        JniLib1743413553.cV(this, paramsJson, callback, context, 672);
    }
}
