/*
 * Handles one JavaScript call's data and answers through the supplied callback.
 */
package com.fenrevex.sdk.jsbridge;

// JS调用的处理者
public interface SBAWVJBHandler {
    void handle(String data, SBAWVJBResponseCallback callback);
}
