/*
 * Fragment holding a single WebView with JavaScript and DOM storage on, which loads the url that
 * newInstance put into its arguments. Link navigation is offered to an optional delegate; when it
 * returns true the WebView does not load that link itself.
 */
package com.fenrevex.sdk;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 承载H5页面的WebView页
public class SBAWebFragment extends Fragment {

    public interface WebFragmentDelegate {
        boolean shouldInterceptWebViewRequest(WebView view, String url);
    }

    private WebFragmentDelegate delegate;

    public static SBAWebFragment newInstance(String url, String pkgName) {
        SBAWebFragment fragment = new SBAWebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("pkgName", pkgName);
        fragment.setArguments(args);
        return fragment;
    }

    public void setDelegate(WebFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no delegate, or a delegate returning false, the WebView follows the link
                // itself.
                return delegate != null && delegate.shouldInterceptWebViewRequest(view, url);
            }
        });
        // Relies on the arguments set by newInstance; a fragment created any other way has none
        // and getArguments() returns null here.
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
