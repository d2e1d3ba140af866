/*
 * Shows a notice, passed in as an HTML string, in a WebView under a toolbar with a back button.
 * initView reads "notice" and "title" from the arguments, configures the WebView, and then loads
 * the HTML only if it is present; without arguments nothing is set up or loaded. onBack lets the
 * WebView step back through its own history before it leaves the screen with navigateUp. The
 * layout id is a constructor parameter, so a subclass can supply another layout, as long as it
 * contains the customToolbar and webView ids.
 */
package com.xh.school.modle_home.ui.fragment.info

import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.getAppContext
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.getDrawableExt
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R

open class NoticeWebViewFragment(private val layoutId: Int = R.layout.fragment_main_notice_detail) :
    BaseVmFragment<BaseViewModel>() {
    override fun getLayoutId(): Int  = layoutId

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            var html = it.getString("notice")
            var title = it.getString("title","通知")

            requireView().findViewById<CustomToolBar>(R.id.customToolbar).initBack(title)
            // Settings are applied before the load so that they take effect for the notice
            // content.
            initWebview()
            if (html!=null){
                // With a null base URL the page loads as about:blank, so relative links and images
                // in the HTML have nothing to resolve against.
                requireView().findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
            }
        }

    }

    fun onBack(){
        // canGoBack is true only after the user has navigated within the page; otherwise the
        // fragment pops itself from the navigation stack.
        if (requireView().findViewById<WebView>(R.id.webView).canGoBack()) {
            requireView().findViewById<WebView>(R.id.webView).goBack()
        } else {
            nav().navigateUp()
        }
    }

    private fun initWebview() {
        //对WebView进行配置
        val webSettings: WebSettings = requireView().findViewById<WebView>(R.id.webView).getSettings()
        // LOAD_DEFAULT uses cached resources while they are valid and fetches from the network
        // otherwise.
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        //支持js
        webSettings.javaScriptEnabled = true
        //设置自适应屏幕，两者合用
        webSettings.useWideViewPort = true  //将图片调整到适合webView的大小
        webSettings.loadWithOverviewMode = true // 缩放至屏幕的大小
        webSettings.setAppCacheEnabled(true)
        // The application cache is stored under the app's own cache directory.
        webSettings.setAppCachePath(getAppContext().cacheDir.absolutePath)
        webSettings.blockNetworkImage = false //解决图片不显示

        //允许混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        webSettings.setGeolocationEnabled(true)
        //开启 DOM storage API 功能
        webSettings.domStorageEnabled = true
        webSettings.mediaPlaybackRequiresUserGesture = false // 允许播放音频

        // 保持不变，防止字体被缩放
        webSettings.textZoom = 100
        webSettings.allowFileAccess = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setSupportMultipleWindows(true)

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        requireView().findViewById<WebView>(R.id.webView).webViewClient= WebViewClient()
    }
    override fun onBindViewClick() {
        setOnclickNoRepeat{
            when (it.id) {

            }
        }
    }
    override fun initImmersionBar() {
        super.initImmersionBar()
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).initBack("通知")
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).setWhiteTheme(getColorExt(R.color.white),getDrawableExt(R.drawable.ic_svg_back_black))

        requireView().findViewById<CustomToolBar>(R.id.customToolbar).setCenterTitleColor(getColorExt(R.color.colorGray))
        // titleBar pads the toolbar below the status bar, and dark status-bar icons match the
        // white toolbar.
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
            .init()
    }
}
