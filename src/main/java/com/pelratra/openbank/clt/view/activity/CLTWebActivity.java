/*
 * Shows a block of HTML passed in the "url" extra, with a plain WebViewClient and no JavaScript
 * bridge. The back key steps back through web history or closes the screen.
 */
package com.pelratra.openbank.clt.view.activity;

import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.pelratra.openbank.clt.OpenBankCLT;
import com.pelratra.openbank.clt.R;
import com.pelratra.openbank.clt.dsbridge.DWebView;
import com.pelratra.openbank.clt.view.activity.base.CLTBaseActivity;

public class CLTWebActivity extends CLTBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.clt_activity_web;
    }

    @Override
    public void initData() {

    }

    public DWebView webView;

    @Override
    public void initView() {
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        DWebView.setWebContentsDebuggingEnabled(OpenBankCLT.DEBUG);
        String html = getIntent().getStringExtra("url");
        // The extra is loaded as markup, not as an address, and is decoded as UTF-8. With no base
        // URL given, relative links in it have nothing to resolve against.
        webView.loadDataWithBaseURL(null,html,"text/html","UTF-8",null);
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It either goes back in web history or finishes the
        // screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else
                finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
