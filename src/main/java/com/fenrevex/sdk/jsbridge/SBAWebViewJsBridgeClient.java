/*
 * Wraps WebViewClient for the JS bridge. The constructor keeps the bridge and its base, and
 * setWebViewClient stores a second client. Each page-load, error, SSL-error and URL-override
 * callback is forwarded, with its arguments and this object, to JniLib1743413553, and the boolean
 * that the override call returns decides whether WebView loads the URL.
 */
package com.fenrevex.sdk.jsbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fort.andJni.JniLib1743413553;

// WebViewClient实现, 监听网页加载情况
public class SBAWebViewJsBridgeClient extends WebViewClient {
    private WebViewClient mWebViewClient;
    private SBAWebViewJsBridgeBase base;
    private SBAWebViewJsBridge bridge;

    public SBAWebViewJsBridgeClient(SBAWebViewJsBridge bridge) {
        super();

        this.bridge = bridge;
        // A null bridge leaves base null instead of throwing.
        if (bridge != null) {
            this.base = bridge.base;
        }
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        // No null check, and each call replaces the previously stored client.
        this.mWebViewClient = webViewClient;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        JniLib1743413553.cV(this, view, url, 698);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        JniLib1743413553.cV(this, view, url, favicon, 699);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        JniLib1743413553.cV(this, view, errorCode, description, failingUrl, 700);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        JniLib1743413553.cV(this, view, handler, error, 701);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The value from cZ is returned unchanged; true tells WebView the load is handled and it
        // must not load the URL itself.
        return JniLib1743413553.cZ(this, view, url, 702);
    }

}
