package com.fenrevex.sdk.jsbridge;

// JS桥的公共部分
public class SBAWebViewJsBridgeBase {
}
