/*
 * Shows a web page in a WebView. onCreate turns JavaScript on and loads the "url" intent extra.
 * URL overriding, load errors, back presses and destruction are all handled through
 * JniLib1743413553 with fixed indexes.
 */
package com.fenrevex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fort.andJni.JniLib1743413553;

public class AliPayWebActivity extends Activity {


    private WebView webView;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_pay_web);

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);

        // Set before loadUrl, so the first load already passes through this client's overrides.
        webView.setWebViewClient(new MyWebViewClient());

        Intent intent = getIntent();
        final String url = intent.getStringExtra("url");
        // A missing or empty extra leaves the WebView with no page loaded.
        if (url != null && !url.isEmpty()) {

            webView.loadUrl(url);
        }


    }

    @Override
    public void onBackPressed() {
        JniLib1743413553.cV(this, 527);
    }

    /**
     * Both overrides hand this client and their arguments to JniLib1743413553, each with its own
     * index.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            return JniLib1743413553.cZ(this, view, url, 526);
        }

        @Override
        public void onReceivedError
                (WebView view, WebResourceRequest request, WebResourceError error) {
            JniLib1743413553.cV(this, view, request, error, 525);
        }


    }

    @Override
    protected void onDestroy() {
        JniLib1743413553.cV(this, 528);
    }
}
