/*
 * Callback that receives a JSON object on success and another on failure.
 */
package com.pelratra.openbank.clt;

import org.json.JSONObject;

public interface OnCLTCallback {
    void success(JSONObject clt);
    void fail(JSONObject clt);
}
