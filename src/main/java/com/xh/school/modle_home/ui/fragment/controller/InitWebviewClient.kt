package com.xh.school.modle_home.ui.fragment.controller

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient

/**
 * The H5 pages' client: the bridge's own, which sets up the page side of the bridge once a page has loaded.
 */
class InitWebviewClient(webView: BridgeWebView) : BridgeWebViewClient(webView)
