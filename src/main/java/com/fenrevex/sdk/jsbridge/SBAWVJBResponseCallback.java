/*
 * Receives the response text that goes back for one JavaScript call.
 */
package com.fenrevex.sdk.jsbridge;

// JS调用的应答回调
public interface SBAWVJBResponseCallback {
    void callback(String responseData);
}
