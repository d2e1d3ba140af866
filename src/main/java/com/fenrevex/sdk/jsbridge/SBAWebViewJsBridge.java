/*
 * Holds a package-private reference to the bridge base and declares nothing else.
 */
package com.fenrevex.sdk.jsbridge;

// WebView与JS的桥
public class SBAWebViewJsBridge {
    SBAWebViewJsBridgeBase base;
}
