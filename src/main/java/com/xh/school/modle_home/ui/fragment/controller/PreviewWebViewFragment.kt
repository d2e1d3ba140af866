/*
 * Loads the path argument into a WebView with JavaScript and file access turned on; the back image
 * navigates up the navigation graph.
 */
package com.xh.school.modle_home.ui.fragment.controller

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.school.modle_home.R

/**
 * 文件预览：在网页中打开参数 path 指向的文件
 */
class PreviewWebViewFragment : BaseVmFragment<BaseViewModel>() {

    override fun getLayoutId() = R.layout.fragment_web_preview

    override fun initView(savedInstanceState: Bundle?) {
        val webView = requireView().findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = true
        // With a plain WebViewClient set, links load inside this WebView instead of being handed
        // to an outside browser.
        webView.webViewClient = WebViewClient()
        // With no arguments or no path entry, an empty URL is loaded.
        webView.loadUrl(arguments?.getString("path", "") ?: "")
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(requireView().findViewById<ImageView>(R.id.img_back)) {
            nav().navigateUp()
        }
    }
}
