/*
 * Hosts a BridgeWebView that loads the page passed in the fragment arguments and gives its
 * JavaScript native features through named bridge handlers: dialogs, logging, navigation, media
 * and file picking with upload, audio recording, dialing, saving pictures and payment. Handlers
 * that finish at once answer the CallBackFunction they receive. Video recording and cashier
 * payment store it in callBack or cashierCallBack and answer later, from view-model observers,
 * upload callbacks, onResume or onActivityResult. Video runs as a chain: camera result, then
 * getProofData for upload credentials, then the VOD client upload, then saveUploadVideo, with the
 * per-video fields carried in properties between the steps.
 */
package com.xh.school.modle_home.ui.fragment.controller

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.github.gzuliyujiang.filepicker.ExplorerConfig
import com.github.gzuliyujiang.filepicker.FilePicker
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.luck.lib.camerax.SimpleCameraX
import com.luck.picture.lib.basic.PictureSelectionCameraModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressEngine
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.DateUtils
import com.qiniu.android.http.ResponseInfo
import com.fenrevex.sdk.IPayResultCallback
import com.fenrevex.sdk.FenrevexSDK
import com.fenrevex.sdk.openmbank.FENREVEXEvokeUtils
import com.xh.library.common.CommonConstant
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.bean.controller.CashierPayCallbackBean
import com.xh.library.common.bean.controller.CashierPayParamBean
import com.xh.library.common.bean.controller.RecordVideoParamBean
import com.xh.library.common.bean.controller.WebPayRst
import com.xh.library.common.bean.controller.WebResultBean
import com.xh.library.common.ext.getVodUploadClient
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.showInfoDialog
import com.xh.library.common.ext.showFailDialog
import com.xh.library.common.ext.showLoadingDialog
import com.xh.library.common.ext.dismissDialog
import com.xh.library.common.ext.logD
import com.xh.library.common.ext.logE
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.visible
import com.xh.library.common.ext.gone
import com.xh.library.common.qiniu.QiniuTools
import com.xh.library.common.util.CountingProgress
import com.xh.library.common.util.DeviceTool
import com.xh.library.common.util.FileUtils
import com.xh.library.common.util.GlideEngine
import com.xh.library.common.util.SnackBarUtil
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.ApiResponse
import com.xh.library.net.entity.base.LoadStatusEntity
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.controller.WebViewModel
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog
import com.xuexiang.xutil.display.ImageUtils

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * The layout comes in through the constructor and is returned by getLayoutId, with the controller
 * webview layout as the default; the view-model type is fixed as WebViewModel by the base class.
 */
class WebViewFragment(private val layoutId: Int = R.layout.fragment_main_controller_webview) : BaseVmFragment<WebViewModel>() {
    /**
     * Copied from the "type" integer argument in initView. When it is 1, back, close and the
     * "finish" handler end the whole activity; any other value navigates up the navigation graph
     * instead.
     */
    var type = 0
    /**
     * Bridge callback of the latest recordVideo request. It is answered with a {"status":...} JSON
     * by the VOD upload failure callback, the saveVideo observer, and onRequestError for the proof
     * and save requests. A newer recordVideo call replaces it.
     */
    lateinit var callBack: CallBackFunction
    /**
     * Bridge callback of the latest openCashier request. It is answered by the payCallbackData
     * observer, by onRequestError and onResume while isPay is true, and by onActivityResult once
     * it has been initialized.
     */
    lateinit var cashierCallBack: CallBackFunction
    /**
     * Holds the WebView file-chooser callback from onShowFileChooser until a picker or permission
     * flow answers it. Unsupported or missing accept types are answered at once with an empty
     * array and the field is set back to null.
     */
    var filePathCallbackLollipop: ValueCallback<Array<Uri>>? = null
    /**
     * Created in initView. It is shown while uploads and picture saves run and dismissed in their
     * success, failure and cancel branches.
     */
    lateinit var mMiniLoadingDialog: MiniLoadingDialog
    /**
     * Set to true just before the payment SDK screen is shown. The next onResume or onRequestError
     * clears it and answers cashierCallBack once with a null-data response, so coming back from
     * the payment screen produces a single reply from that path.
     */
    var isPay = false
    var progress = 0
    /**
     * The active MediaRecorder between startRecordAudio and stopRecordAudio. It is null before the
     * first recording, after a stop, and after prepare fails.
     */
    var recorder: MediaRecorder? = null

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Everything that touches the WebView runs inside arguments?.apply, so bridge handlers,
     * settings and the page load depend on the fragment having been given arguments. The upload
     * callback, the loading dialog and the back handler are set up either way.
     */
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.apply {
            // A missing "path" defaults to the empty string. That case loads nothing and only
            // shows a placeholder title.
            val path = getString("path", "")
            Log.d("TAG", "------------>${path}")
            type = this.getInt("type")
            //进行初始化
            registerMethods()
            initWebview()
            if (path != "") {
                // A "title" string argument of "1" shows the layout_title1 header; anything else,
                // or no value, hides it. initImmersionBar reads the same flag to choose a
                // transparent status bar.
                if ("1" == getString("title")) {
                    requireView().findViewById<View>(R.id.layout_title1).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<View>(R.id.layout_title1).visibility = View.GONE
                }
                if ("1" == getString("type")) {

                }
                requireView().findViewById<BridgeWebView>(R.id.webView).loadUrl(path)
            } else {
                setTitle("未配置链接")
            }
        }
        // Listens to the VOD upload client for the video that the proofData observer queues.
        // Callbacks that touch views post their work with ThreadUtils.runOnUiThread first.
        val mUploadCallback: VODUploadCallback = object : VODUploadCallback {
            override fun onUploadSucceed(info: UploadFileInfo, result: VodUploadResult) {
                // On success the progress overlay is hidden and reset. The collected fields are
                // then saved through saveUploadVideo, and its saveVideo observer is what finally
                // answers the page.
                LogUtils.i("onsucceed ------------------" + info.filePath + " result = " + result)
                ThreadUtils.runOnUiThread {
                    requireView().findViewById<ConstraintLayout>(R.id.ll_progress).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvCount).setText("")
                    requireView().findViewById<CountingProgress>(R.id.countingProgress).setProgress(0)
                    mViewModel.saveUploadVideo(videoTime, appViewModel.school.value?.value.toString(), studentId, duration, videoId, videoSize, consultTypeId)
                }
            }

            // On failure the per-video fields are cleared so the next recording starts from empty
            // values, and the page gets {"status":false}.
            override fun onUploadFailed(info: UploadFileInfo, code: String, message: String) {
                LogUtils.i(
                    "onfailed ------------------ " + info.filePath + " " + code + " " + message
                )
                videoTime = ""
                videoSize = ""
                duration = ""
                studentId = ""
                consultTypeId = ""
                val json = JSONObject()
                json.put("status", false)
                ThreadUtils.runOnUiThread {
                    requireView().findViewById<ConstraintLayout>(R.id.ll_progress).visibility = View.GONE
                    if (callBack != null) {
                        callBack!!.onCallBack(json.toString())
                    }
                }
            }

            override fun onUploadProgress(
                info: UploadFileInfo,
                uploadedSize: Long,
                totalSize: Long
            ) {
                LogUtils.i(
                    "onProgress ------------------ " + info.filePath + " " + uploadedSize + " " + totalSize
                )
                ThreadUtils.runOnUiThread {
                    // The percentage uses Long arithmetic, multiplying before dividing so integer
                    // division keeps precision. For example, 3,500,000 of 10,000,000 bytes gives
                    // 350,000,000 / 10,000,000 = 35, shown as "35%".
                    requireView().findViewById<CountingProgress>(R.id.countingProgress)
                        .setProgress((uploadedSize * 100 / totalSize).toInt())
                    requireView().findViewById<TextView>(R.id.tvCount)
                        .setText((uploadedSize * 100 / totalSize).toInt().toString() + "%")
                }
            }

            // An expired token is only logged here; no new credentials are requested.
            override fun onUploadTokenExpired() {
                LogUtils.i(
                    "demo onUploadTokenExpired"
                )
                LogUtils.i(
                    "onExpired ------------- "
                )
            }

            override fun onUploadRetry(code: String, message: String) {
                LogUtils.i(
                    "onUploadRetry ------------- "
                )
            }

            override fun onUploadRetryResume() {
                LogUtils.i(
                    "onUploadRetryResume ------------- "
                )
            }

            override fun onUploadStarted(uploadFileInfo: UploadFileInfo) {
                LogUtils.i("onUploadStarted ------------- ")
                LogUtils.i(
                    "file path:" + uploadFileInfo.filePath + ", endpoint: " + uploadFileInfo.endpoint
                            + ", bucket:" + uploadFileInfo.bucket + ", object:" + uploadFileInfo.`object`
                            + ", status:" + uploadFileInfo.status
                )
                // Applies the uploadAuth and uploadAddress stored by the proofData observer to the
                // file now starting. The observer stores them before it calls addFile and start.
                getVodUploadClient(context!!).setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress)
            }
        }
        // Registers the upload callback only when the fragment has a context.
        context?.let { getVodUploadClient(it).init(mUploadCallback) }
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(requireContext())
        // Enabled from the start with this fragment as lifecycle owner, so the system back key
        // goes through onBack while the fragment is active.
        this.requireActivity().onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                onBack()
            }
        })
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the default locale and time zone; for
     * example, 0 read in UTC gives "1970-01-01 00:00:00". The result is used for videoTime and
     * inside recorded video file names, so those names contain spaces and colons.
     */
    fun timeYMDChinese(time: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(Date(time))
    }

    /**
     * Web history comes first: while the WebView can go back, back only moves within the page.
     * After that, type 1 finishes the activity and anything else pops the navigation stack.
     */
    fun onBack() {
        if (requireView().findViewById<BridgeWebView>(R.id.webView).canGoBack()) {
            requireView().findViewById<BridgeWebView>(R.id.webView).goBack()
        } else if (type == 1) {
            lifecycleActivity?.finish()
        } else {
            nav().navigateUp()
        }
    }

    /**
     * Every setting is applied to the same webView found by id. The JavaScript bridge only works
     * because javaScriptEnabled is set to true here.
     */
    private fun initWebview() {
        requireView().findViewById<BridgeWebView>(R.id.webView).settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Removes interfaces registered under these names so the loaded page cannot reach them.
        requireView().findViewById<BridgeWebView>(R.id.webView).removeJavascriptInterface("searchBoxJavaBridge_")
        requireView().findViewById<BridgeWebView>(R.id.webView).removeJavascriptInterface("accessibility")
        requireView().findViewById<BridgeWebView>(R.id.webView).removeJavascriptInterface("accessibilityTraversal")
        requireView().findViewById<BridgeWebView>(R.id.webView).settings.javaScriptEnabled = true
        requireView().findViewById<BridgeWebView>(R.id.webView).settings.useWideViewPort = true
        requireView().findViewById<BridgeWebView>(R.id.webView).settings.loadWithOverviewMode = true
        requireView().findViewById<BridgeWebView>(R.id.webView).settings.setGeolocationEnabled(true)
        requireView().findViewById<BridgeWebView>(R.id.webView).settings.domStorageEnabled = true
        requireView().findViewById<BridgeWebView>(R.id.webView).settings.mediaPlaybackRequiresUserGesture = false
        // A fixed textZoom of 100 keeps page text at its designed size whatever the system font
        // scale.
        requireView().findViewById<BridgeWebView>(R.id.webView).settings.textZoom = 100
        requireView().findViewById<BridgeWebView>(R.id.webView).settings.allowFileAccess = true
        requireView().findViewById<BridgeWebView>(R.id.webView).settings.setAppCacheEnabled(true)
        requireView().findViewById<BridgeWebView>(R.id.webView).settings.allowContentAccess = true
        // Together with setSupportMultipleWindows(true), this makes window.open and new-window
        // links reach onCreateWindow below instead of being ignored.
        requireView().findViewById<BridgeWebView>(R.id.webView).settings.javaScriptCanOpenWindowsAutomatically = true
        requireView().findViewById<BridgeWebView>(R.id.webView).settings.setSupportMultipleWindows(true)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // On API levels above 21, resources over plain HTTP are blocked on HTTPS pages.
            requireView().findViewById<BridgeWebView>(R.id.webView).settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        requireView().findViewById<BridgeWebView>(R.id.webView).settings.blockNetworkImage = false
        requireView().findViewById<BridgeWebView>(R.id.webView).webViewClient = InitWebviewClient(requireView().findViewById<BridgeWebView>(R.id.webView))
        requireView().findViewById<BridgeWebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            // "about:blank" gets a placeholder title. Titles containing "/#/" are skipped and the
            // previous title stays, so only other titles replace the header text.
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                if ("about:blank" == title) {
                    setTitle("空白页面")
                } else if (!title.contains("/#/")) {
                    setTitle(title)
                }
            }

            // A new BridgeWebView is created only to catch the first URL the new window loads.
            // URLs containing "/#/" open another webViewFragment in the navigation graph with that
            // path. Others start the activity for action "com.xh.school.web" with the URL as the
            // "url" extra. Returning true from shouldOverrideUrlLoading stops that helper view
            // from loading anything itself.
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                val webView = BridgeWebView(mActivity)
                webView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        if (url.contains("/#/")) {
                            nav().navigate(R.id.webViewFragment, Bundle().apply { putString("path", url) })
                        } else {
                            val intent = Intent("com.xh.school.web")
                            intent.putExtra("url", url)
                            requireContext().startActivity(intent)
                        }
                        return true
                    }
                }
                // The transport must carry the new WebView before sendToTarget, so the parent
                // WebView can attach it to the window request.
                val transport = resultMsg.obj as WebView.WebViewTransport
                transport.webView = webView
                resultMsg.sendToTarget()
                return true
            }

            override fun onShowFileChooser(
                webView: WebView,
                valueCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                Log.e(
                    "WEB",
                    "onShowFileChooser-->"
                )
                filePathCallbackLollipop = valueCallback
                val acceptTypes = fileChooserParams.acceptTypes
                if (0 < acceptTypes.size) {
                    for (i in acceptTypes.indices) {
                        Log.d("WEB", "------------>${acceptTypes[i]}")
                    }
                    if ("image/*" == acceptTypes[0]) {

                        //打开相机事件
                        if (PermissionUtils.isGranted(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                            )
                        ) {
                            // Permissions are already granted, so the image picker opens right
                            // away. In the else branch, a rationale snackbar is shown and the
                            // request's callback object is handed this fragment.
                            select(0, 1, null)
                        } else {
                            SnackBarUtil.show(
                                mActivity,
                                webView,
                                "存储，相机权限说明",
                                "使用存储，相机功能是为了进行拍摄图片及图片的选择"
                            )
                            PermissionUtils.permission(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                            ).callback(ImageChooserPermissionCallback(this@WebViewFragment)).request()
                        }
                    } else if ("audio/*" == acceptTypes[0]) {
                        if (PermissionUtils.isGranted(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO
                            )
                        ) {
                            select(0, 2, null)
                        } else {
                            SnackBarUtil.show(
                                mActivity,
                                webView,
                                "存储，相机，音频权限说明",
                                "使用存储，相机功能是为了进行拍摄图片，图片的选择及音频文件的选择"
                            )
                            PermissionUtils.permission(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO
                            ).callback(AudioChooserPermissionCallback(this@WebViewFragment)).request()
                        }
                    } else if ("video/*" == acceptTypes[0]) {
                        if (PermissionUtils.isGranted(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                            )
                        ) {
                            select(0, 3, null)
                        } else {
                            SnackBarUtil.show(
                                mActivity,
                                webView,
                                "存储，相机权限说明",
                                "使用存储，相机功能是为了进行拍摄图片及图片的选择"
                            )
                            PermissionUtils.permission(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                            ).callback(VideoChooserPermissionCallback(this@WebViewFragment)).request()
                        }
                    } else {
                        // Answers with no files and clears the field so a later chooser starts
                        // clean.
                        filePathCallbackLollipop!!.onReceiveValue(arrayOf())
                        filePathCallbackLollipop = null
                    }
                } else {
                    filePathCallbackLollipop!!.onReceiveValue(arrayOf())
                    filePathCallbackLollipop = null
                }


                //重写此方法表明点击网页里面的选择文件按钮时候的动作, 具体执行动作写在此处
                return true
            }
        }
    }

    /**
     * The null check looks only at tv_title, yet both tv_title and tv_title1 receive the same
     * text.
     */
    private fun setTitle(title: String) {
        if (requireView().findViewById<TextView>(R.id.tv_title) != null) {
            requireView().findViewById<TextView>(R.id.tv_title).text = title
            requireView().findViewById<TextView>(R.id.tv_title1).text = title
        }
    }

    /**
     * Builds the VOD metadata for the upload: the title is the recorded file name and the
     * description is fixed.
     */
    private fun getVodInfo(title: String): VodInfo {
        val vodInfo = VodInfo()
        vodInfo.title = title
        vodInfo.desc = "描述"
        return vodInfo
    }

    interface OnOpenCashierListener {
        fun onResultCallback(result: CashierPayCallbackBean)
    }

    /**
     * Each handler gets the page's data string and a CallBackFunction. The simple ones reply
     * "success" or a status JSON right away; the media, upload and payment ones reply from
     * asynchronous callbacks later. Handler names must match what the page calls.
     */
    private fun registerMethods() {
        requireView().findViewById<BridgeWebView>(R.id.webView).registerHandler(
            "showInfoDialog"
        ) { data, function ->
            if (!TextUtils.isEmpty(data)) {
                showInfoDialog(this, data)
            }
            function?.onCallBack("success")
        }
        requireView().findViewById<BridgeWebView>(R.id.webView).registerHandler(
            "paysuccess"
        ) { data, function ->
            toast(data)
            function?.onCallBack("success")
        }
        requireView().findViewById<BridgeWebView>(R.id.webView).registerHandler(
            "showFailDialog"
        ) { data, function ->
            if (!TextUtils.isEmpty(data)) {
                showFailDialog(this, data)
            }
            function?.onCallBack("success")
        }
        requireView().findViewById<BridgeWebView>(R.id.webView).registerHandler(
            "showLoadingDialog"
        ) { data, function ->
            if (!TextUtils.isEmpty(data)) {
                showLoadingDialog(this, data)
            }
            function?.onCallBack("success")
        }
        // The data string is ignored; the dialog is dismissed and the handler replies.
        requireView().findViewById<BridgeWebView>(R.id.webView)
            .registerHandler("dismissDialog") { data: String?, function: CallBackFunction? ->
                dismissDialog(this)
                function?.onCallBack("success")
            }
        requireView().findViewById<BridgeWebView>(R.id.webView).registerHandler(
            "logi"
        ) { data, function ->
            if (!TextUtils.isEmpty(data)) {
                //打印调试日志
                logD(data, "Console")
            }
            function?.onCallBack("success")
        }
        requireView().findViewById<BridgeWebView>(R.id.webView).registerHandler(
            "loge"
        ) { data, function ->
            if (!TextUtils.isEmpty(data)) {
                //打印调试日志
                logE(data, "Console")
            }
            function?.onCallBack("success")
        }
        requireView().findViewById<BridgeWebView>(R.id.webView).registerHandler(
            "navigate"
        ) { data, function ->
            if (!TextUtils.isEmpty(data)) {
                // Non-empty data is used as the URL extra for the activity registered for action
                // "com.xh.school.web"; empty data only replies.
                val intent = Intent("com.xh.school.web")
                intent.putExtra("url", data)
                startActivity(intent)
            }
            function?.onCallBack("success")
        }
        requireView().findViewById<BridgeWebView>(R.id.webView).registerHandler(
            "finish"
        ) { data, function ->
            if (type == 1) lifecycleActivity?.finish() else nav().navigateUp()
            val json = JSONObject()
            json.put("status", true)
            function?.onCallBack(json.toString())
        }
        requireView().findViewById<BridgeWebView>(R.id.webView)
            .registerHandler("fileSelect") { data: String?, function: CallBackFunction? ->
                logD("----------------->fileSelect")
                // Single image from the gallery, compressed by Luban. With ignoreBy(100), files
                // under 100 KB are not compressed. On a compression error the engine passes null
                // as the compressed path for that source.
                val mode = PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                mode.setOutputCameraDir(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: "").setImageEngine(
                    GlideEngine.createGlideEngine()
                ).setMaxSelectNum(1).setSelectionMode(SelectModeConfig.SINGLE)
                    .setCompressEngine(
                        CompressFileEngine { context, source, call ->
                            Luban.with(context).load(source).ignoreBy(100)
                                .setCompressListener(object : OnNewCompressListener {
                                    override fun onStart() {
                                    }

                                    override fun onSuccess(source: String?, compressFile: File?) {
                                        call?.onCallback(
                                            source, compressFile?.absolutePath
                                        )
                                    }

                                    override fun onError(source: String?, e: Throwable?) {
                                        call?.onCallback(source, null)
                                    }
                                }).launch()
                        }
                    )
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        // Each field joins the picked paths with a trailing ";". One selection
                        // therefore yields something like "<path>;", and the page must split on
                        // ";" to read it.
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            var path = ""
                            var sandboxPath = ""
                            var realPath = ""
                            for (media in result) {
                                path += media.path + ";"
                                sandboxPath += media.sandboxPath + ";"
                                realPath += media.realPath + ";"
                            }
                            val data1 = JSONObject()
                            data1.put("path", path)
                            data1.put("realPath", realPath)
                            data1.put("sandboxPath", sandboxPath)
                            data1.put("status", true)
                            function?.onCallBack(data1.toString())
                        }

                        // Cancelling the picker still answers, with {"status":false}, so the page
                        // is not left waiting.
                        override fun onCancel() {
                            val data1 = JSONObject()
                            data1.put("status", false)
                            function?.onCallBack(data1.toString())
                        }
                    })
            }
        requireView().findViewById<BridgeWebView>(R.id.webView)
            .registerHandler("recordVideo") { data: String?, function: CallBackFunction ->
                //视频录制
                logD("----------------->videoSelect")
                // The callback is kept because the reply comes only after the whole record,
                // credential, upload and save chain ends.
                callBack = function
                // maxDuration, studentId and consultTypeId are each read by parsing the same data
                // again. studentId and consultTypeId feed the file name and saveUploadVideo;
                // maxDuration is a string that recordVideo converts with toInt.
                val maxDuration = GsonUtils.fromJson(
                    data.toString(),
                    RecordVideoParamBean::class.java
                ).maxDuration
                studentId = GsonUtils.fromJson(
                    data.toString(),
                    RecordVideoParamBean::class.java
                ).studentId
                consultTypeId = GsonUtils.fromJson(
                    data.toString(),
                    RecordVideoParamBean::class.java
                ).consultTypeId
                //打开相机事件
                if (PermissionUtils.isGranted(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                ) {
                    recordVideo(function, maxDuration)
                } else {
                    SnackBarUtil.show(
                        mActivity,
                        requireView().findViewById(R.id.webView),
                        "相机权限说明",
                        "使用相机功能是为了进行视频的录制"
                    )
                    PermissionUtils.permission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ).callback(RecordVideoPermissionCallback(this, function, maxDuration)).request()
                }
            }
        requireView().findViewById<BridgeWebView>(R.id.webView).registerHandler(
            "openCashier"
        ) { data, function ->
            logD("----------------->openCashier")
            var orderIds: List<String> = emptyList()
            var payUrl: String

            // payUrl has no initial value, but the catch branch returns, so it is always assigned
            // before use. A parse failure answers with an ApiResponse of code -1 and an error
            // message instead of the cashier result.
            try {
                orderIds = GsonUtils.fromJson(data.toString(), CashierPayParamBean::class.java).orderIds
                payUrl = GsonUtils.fromJson(data.toString(), CashierPayParamBean::class.java).payUrl
                Log.i("123456789---", payUrl)
            } catch (e: Exception) {
                function?.onCallBack(
                    GsonUtils.toJson(ApiResponse<Any>(null, -1, "数据解析异常!")).toString()
                )
                return@registerHandler
            }

            cashierCallBack = function
            // An empty payUrl goes through openCashier, and the payData observer shows the SDK
            // screen once the server answers. A given payUrl shows the screen directly. Both paths
            // set isPay to true first, so onResume can answer the page afterwards.
            if (TextUtils.isEmpty(payUrl)) {
                openCashier(orderIds)
            } else {
                isPay = true
                // The SDK is started with the page's payUrl. The two result lambdas only log; the
                // page's answer comes from onResume, onRequestError or onActivityResult.
                FenrevexSDK.initPayNew(lifecycleActivity, 810, 2016, payUrl) {
                    logD("------------------1>$it")
                }

                FenrevexSDK.mIPayResultCallback = IPayResultCallback {
                    logD("------------------>mIPayResultCallback:$it")
                }
                FenrevexSDK.showForResult(lifecycleActivity)
            }
        }

        requireView().findViewById<BridgeWebView>(R.id.webView).registerHandler("openMessage")
        { data, function ->
            logD("----------------->openMessage")
            val json = JSONObject()
            json.put("token", CommonConstant.TOKEN)
            // The school value may be null and is then put as-is. appViewModel.role must hold a
            // value, because the !! throws otherwise.
            json.put("schoolId", appViewModel.school.value?.value)
            arguments?.apply {
                // messageId comes from the fragment arguments; without arguments the key is left
                // out.
                json.put("messageId", getString("messageId"))
            }
            json.put("status", true)
            json.put("userType", appViewModel.role.value!!.type)

            function?.onCallBack(json.toString())
        }


        requireView().findViewById<BridgeWebView>(R.id.webView).registerHandler("getToken") { data, function ->
            logD("----------------->getToken")
            val json = JSONObject()
            json.put("token", CommonConstant.TOKEN)
            json.put("status", true)

            function?.onCallBack(json.toString())
        }

        requireView().findViewById<BridgeWebView>(R.id.webView)
            .registerHandler("getEnvData") { data, function ->

                val rst = WebPayRst(
                    DeviceTool.getIMEI(lifecycleActivity),
                    FENREVEXEvokeUtils.getEnvDataSdk(lifecycleActivity).orEmpty())
                val param = "12345:" + Gson().toJson(rst)
                println(param)

                function?.onCallBack(Gson().toJson(rst))
            }

        //开启录音
        requireView().findViewById<BridgeWebView>(R.id.webView).registerHandler("startRecordAudio"){ data, function ->
            logD("----------------->startRecordAudio")
            if (PermissionUtils.isGranted(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                // With permissions granted, recording starts and replies state "1". Otherwise a
                // rationale is shown and the permission callback receives this fragment and the
                // page callback.
                startRecordAudio(function)
            } else {
                SnackBarUtil.show(
                    mActivity,
                    requireView().findViewById(R.id.webView),
                    "录音权限说明",
                    "使用录音功能是为了进行声音的录制"
                )
                PermissionUtils.permission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
                ).callback(RecordAudioPermissionCallback(this, function)).request()
            }
        }

        //停止录音
        requireView().findViewById<BridgeWebView>(R.id.webView).registerHandler("stopRecordAudio"){ data, function ->
            logD("----------------->stopRecordAudio")
            // Stops recording first so the file at filePath is complete before it is uploaded. The
            // reply carries state "2", the local path as "pathReal", and on success the uploaded
            // URL as "path".
            stopRecordAudio()
            val json = JSONObject()
            json.put("state", "2")
            json.put("pathReal", filePath)

            val media = LocalMedia()
            media.realPath = filePath
            mMiniLoadingDialog.show()
            QiniuTools.uploadFile(media, { key, info, data ->
                if (info.isOK) {
                    try {
                        val path: String = "https://img.campus.example/" + data.getString("key")
                        json.put("path", path)
                        json.put("status", true)
                        function?.onCallBack(json.toString())
                        Log.d("TAG", "上传录音结果:$path")
                    } catch (e: JSONException) {
                        json.put("status", false)
                        function?.onCallBack(json.toString())
                        Log.e("TAG", "onResult: ", e)
                    }
                } else {
                    toast("录音上传失败")
                    json.put("status", false)
                    function?.onCallBack(json.toString())
                }
                mMiniLoadingDialog.dismiss()
            }, 1)
        }

        requireView().findViewById<BridgeWebView>(R.id.webView).registerHandler("selectAudio"){ data, function ->
            logD("----------------->selectAudio")
            if (PermissionUtils.isGranted(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            ) {
                // Mode 1 with a listener makes the audio result go back to this handler's callback
                // as JSON instead of to a file chooser.
                select(1, 2, object : OnSelectListener {
                    override fun onSelect(obj: JSONObject?) {
                        function?.onCallBack(obj.toString())
                    }
                })
            } else {
                SnackBarUtil.show(
                    mActivity,
                    requireView().findViewById(R.id.webView),
                    "存储，相机权限说明",
                    "使用存储，相机功能是为了进行拍摄图片及图片的选择"
                )
                PermissionUtils.permission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ).callback(SelectAudioPermissionCallback(this, function)).request()
            }
        }

        requireView().findViewById<BridgeWebView>(R.id.webView).registerHandler(
            "selectPicture"
        ) { data, function ->
            logD("----------------->selectPicture")
            if (PermissionUtils.isGranted(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            ) {
                // Same picker as the file-chooser image branch, but with mode 1 and a listener
                // that forwards the result to the page.
                select(1, 1, object : OnSelectListener {
                    override fun onSelect(obj: JSONObject?) {
                        function?.onCallBack(obj.toString())
                    }
                })
            } else {
                SnackBarUtil.show(
                    mActivity,
                    requireView().findViewById(R.id.webView),
                    "存储，相机权限说明",
                    "使用存储，相机功能是为了进行拍摄图片及图片的选择"
                )
                PermissionUtils.permission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ).callback(SelectPicturePermissionCallback(this, function)).request()
            }
        }
        requireView().findViewById<BridgeWebView>(R.id.webView).registerHandler(
            "selectNumPicture"
        ) { data, function ->
            logD("----------------->selectNumPicture")
            // The whole handler is inside try: invalid JSON, a missing "count" or "sourceType"
            // key, or a count that is not a whole number (toInt) all reply {"status":false}.
            try {
                val jsonObject = JSONObject(data.toString())
                val count = jsonObject.getString("count")
                var sourceType = 0
                val st = jsonObject.getString("sourceType")
                // sourceType maps 0 to album plus camera, 1 to album only and 2 to camera only.
                // For example, "album" gives 1 and "album,camera" gives 0. A string with neither
                // word stays 0.
                if (st.contains("album") && st.contains("camera")) {
                    sourceType = 0
                } else if (st.contains("album") && !st.contains("camera")) {
                    sourceType = 1
                } else if (!st.contains("album") && st.contains("camera")) {
                    sourceType = 2
                }
                if (PermissionUtils.isGranted(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                ) {
                    selectNumPic(count.toInt(), sourceType, object : OnSelectListener {
                        override fun onSelect(obj: JSONObject?) {
                            function?.onCallBack(obj.toString())
                        }
                    })
                } else {
                    SnackBarUtil.show(
                        mActivity,
                        requireView().findViewById(R.id.webView),
                        "存储，相机权限说明",
                        "使用存储，相机功能是为了进行拍摄图片及图片的选择"
                    )
                    PermissionUtils.permission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ).callback(
                        SelectNumPicturePermissionCallback(
                            this,
                            count,
                            sourceType,
                            function
                        )
                    ).request()
                }
            } catch (e: Exception) {
                val data2 = JSONObject()
                data2.put("status", false)
                function?.onCallBack(data2.toString())
            }
        }
        requireView().findViewById<BridgeWebView>(R.id.webView).registerHandler(
            "selectVideo"
        ) { data, function ->
            logD("----------------->selectVideo")
            if (PermissionUtils.isGranted(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            ) {
                // Single video through select type 3, with the result forwarded as JSON.
                select(1, 3, object : OnSelectListener {

                    override fun onSelect(obj: JSONObject?) {
                        function?.onCallBack(obj.toString())
                    }
                })
            } else {
                SnackBarUtil.show(
                    mActivity,
                    requireView().findViewById(R.id.webView),
                    "相机权限说明",
                    "使用相机功能是为了进行拍摄图片"
                )
                PermissionUtils.permission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ).callback(SelectVideoPermissionCallback(this, function)).request()
            }
        }
        requireView().findViewById<BridgeWebView>(R.id.webView)
            .registerHandler("selectFile") { data: String?, function: CallBackFunction ->
                logD("----------------->selectFile")
                if (PermissionUtils.isGranted(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    // Invalid JSON or a missing "type" key is caught below and answered with
                    // {"status":false}.
                    try {
                        val json= JSONObject(data.toString())
                        val config = ExplorerConfig(mActivity)
                        config.rootDir = Environment.getExternalStorageDirectory()
                        config.isLoadAsync = false
                        config.isShowHideDir = false
                        // "type" is split on commas into allowed extensions; for example,
                        // "pdf,doc" allows ["pdf","doc"].
                        if (json.getString("type").split(",").toTypedArray().isNotEmpty()) {
                            config.allowExtensions = json.getString("type").split(",").toTypedArray()
                        }
                        config.explorerMode = 1
                        config.setOnFilePickedListener { file ->
                            mMiniLoadingDialog.show()
                            // The picked file is uploaded under its own name. The reply is either
                            // the fixed host prefix plus the returned key, or status false on any
                            // failure. The dialog closes in every branch.
                            QiniuTools.uploadFileOfPath(
                                file.path,
                                file.name
                            ) { key: String?, info: ResponseInfo, data1: JSONObject ->
                                if (info.isOK) {
                                    try {
                                        val path: String = "https://img.campus.example/" + data1.getString("key")
                                        val json1 = JSONObject()
                                        json1.put("path", path)
                                        json1.put("status", true)
                                        function?.onCallBack(json1.toString())
                                        Log.d("TAG", "上传文件结果:$path")
                                    } catch (e: JSONException) {
                                        Log.e("TAG", "onResult: ", e)
                                        val json1 = JSONObject()
                                        json1.put("status", false)
                                        function?.onCallBack(json1.toString())
                                    }
                                } else {
                                    toast("上传文件失败")
                                    val json1 = JSONObject()
                                    json1.put("status", false)
                                    function?.onCallBack(json1.toString())
                                }
                                mMiniLoadingDialog.dismiss()
                            }
                        }
                        val filePicker = FilePicker(mActivity)
                        filePicker.setExplorerConfig(config)
                        filePicker.show()
                    } catch (e: Exception) {
                        val json = JSONObject()
                        json.put("status", false)
                        function?.onCallBack(json.toString())
                    }
                } else {
                    SnackBarUtil.show(
                        mActivity,
                        requireView().findViewById(R.id.webView),
                        "存储权限申请说明",
                        "使用存储权限是为了获取设备中的图片文件"
                    )
                    PermissionUtils.permission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ).callback(SelectFilePermissionCallback(data, this, function)).request()
                }
            }

        /**
         * js给native发送指令，显示或隐藏返回按钮
         */
        requireView().findViewById<BridgeWebView>(R.id.webView)
            .registerHandler("isShowBack") { data: String?, function: CallBackFunction ->
                logD("----------------->isShowBack")
                val json = JSONObject()
                json.put("isSuccess", true)
                // Empty or null data shows img_back; any non-empty string hides it. Both cases
                // reply status true.
                if (TextUtils.isEmpty(data)) {
                    visible(requireView().findViewById<ImageView>(R.id.img_back))
                } else {
                    gone(requireView().findViewById<ImageView>(R.id.img_back))
                }
                json.put("status", true)
                function?.onCallBack(json.toString())
            }

        requireView().findViewById<BridgeWebView>(R.id.webView)
            .registerHandler("callPhone") { data: String?, function: CallBackFunction ->
                logD("----------------->callPhone")
                // The JSON is parsed outside the try, so the try only covers building and starting
                // the dial intent. A failed start shows a toast, and the page still gets isSuccess
                // and status true.
                val json1 = JSONObject(data.toString())
                val phone = json1.getString("phone")
                try {
                    //系统默认的action，用来打开默认的电话界面
                    val intent = Intent(Intent.ACTION_DIAL)
                    //需要拨打的号码
                    val data1 = Uri.parse("tel:$phone")
                    intent.data = data1
                    //系统默认的拨号动作，开始拨号
                    startActivity(intent)
                } catch (e: Exception) {
                    toast("开启电话功能异常")
                }
                val json = JSONObject()
                json.put("isSuccess", true)
                json.put("status", true)
                function?.onCallBack(json.toString())
            }

        requireView().findViewById<BridgeWebView>(R.id.webView)
            .registerHandler("showFile") { data: String?, function: CallBackFunction ->
                logD("----------------->showFile")
                val bundle = Bundle()
                // The raw data string, not a parsed field, becomes the "path" argument of the
                // preview fragment.
                bundle.putString("path", data.toString())
                nav().navigateAnim(
                    R.id.action_webViewFragment_to_previewWebViewFragment,
                    bundle
                )
                val json = JSONObject()
                json.put("isSuccess", true)
                json.put("status", true)
                function?.onCallBack(json.toString())
            }

        // Local counter captured by the updateTodo lambda. It starts at 0 each time
        // registerMethods runs, and each call posts the next value, so the third call sets
        // refreshTodoInfo to 3.
        var i = 0
        requireView().findViewById<BridgeWebView>(R.id.webView)
            .registerHandler("updateTodo") { data: String?, function: CallBackFunction ->
                logD("----------------->updateTodo")
                i += 1
                eventViewModel.refreshTodoInfo.value = i
                val json = JSONObject()
                json.put("isSuccess", true)
                json.put("status", true)
                function?.onCallBack(json.toString())
            }

        requireView().findViewById<BridgeWebView>(R.id.webView)
            .registerHandler("savePicture") { data: String?, function: CallBackFunction ->
                logD("----------------->savePicture")
                // "url" is read outside the try. Only failures thrown while savePicture is being
                // set up reach the catch; download and save results arrive later through the
                // listener.
                val json1 = JSONObject(data.toString())
                val url = json1.getString("url")
                try {
                    savePicture(url, object : OnSelectListener {

                        override fun onSelect(obj: JSONObject?) {
                            function?.onCallBack(obj.toString())
                        }
                    })
                } catch (e: Exception) {
                    val json = JSONObject()
                    json.put("status", false)
                    function?.onCallBack(json.toString())
                    toast("数据解析异常")
                }
            }
    }

    /**
     * Sends the IMEI, the SDK environment data (empty when null) and the order ids to
     * mViewModel.pay. The payData observer continues the flow when the server answers.
     */
    private fun openCashier(orderIds: List<String>) {
        val imei: String = DeviceTool.getIMEI(lifecycleActivity)
        mViewModel.pay(imei, FENREVEXEvokeUtils.getEnvDataSdk(lifecycleActivity).orEmpty(), orderIds)
    }

    @SuppressLint("NewApi")
    fun recordVideo(function: CallBackFunction, mediaTime: String) {
        // Opens the camera in video mode only. The maximum length is mediaTime.toInt() seconds,
        // which throws NumberFormatException if the page sent something that is not a number; the
        // minimum is 1 second. The output name is "Android_VID_" + formatted time + "_" +
        // studentId + ".mp4".
        val mode = PictureSelector.create(this).openCamera(SelectMimeType.ofVideo())
        mode.setOutputCameraDir(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: "").setRecordVideoMaxSecond(mediaTime.toInt()).setRecordVideoMinSecond(
            1
        ).setOutputCameraVideoFileName(
            "Android_VID_" + this.timeYMDChinese(
                System.currentTimeMillis()
            ) + "_" + studentId + ".mp4"
        ).setCompressEngine(ImageCompressEngine()).setCameraInterceptListener { fragment, cameraMode, requestCode ->
            val camera: SimpleCameraX = SimpleCameraX.of()
            camera.isAutoRotation(true)
            camera.setCameraMode(cameraMode)
                .setRecordVideoMaxSecond(mediaTime.toInt()).setCameraOutputFileName(
                    "Android_VID_" + timeYMDChinese(
                        System.currentTimeMillis()
                    ) + "_" + studentId + ".mp4"
                )
                .isDisplayRecordChangeTime(true).isManualFocusCameraPreview(true).isZoomCameraPreview(
                    true
                )
            camera.setVideoFrameRate(24)
            camera.setVideoBitRate(1024 * 1024)
            camera.setOutputPathDir(
                mActivity.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES
                )?.path ?: ""
            )
            camera.setImageEngine { context, url, imageView ->
                Glide.with(requireContext()).load(url).into(imageView!!)
            }
            camera.start(fragment.requireActivity(), fragment, requestCode)
        }.forResultActivity(object : OnResultCallbackListener<LocalMedia> {
            // realPath is joined with no separator, so it equals that path only when there is a
            // single result. Duration and size are read from result[0].realPath, so an empty
            // result list would throw here.
            override fun onResult(result: ArrayList<LocalMedia>) {
                var path = ""
                var fileName = ""
                var sandboxPath = ""
                var realPath = ""
                for (media in result) {
                    val availablePath: String = media.getPath()
                    path += availablePath + ";"
                    sandboxPath += media.sandboxPath + ";"
                    realPath += media.realPath
                    fileName = media.fileName
                }
                this@WebViewFragment.realPath = realPath.trim()
                this@WebViewFragment.fileName = fileName
                // Duration is stored in whole seconds and size in megabytes, both as strings,
                // ready for saveUploadVideo after the upload.
                duration = getMp4Duration(result[0].realPath).toString()
                videoSize = getFileSizeInMB(File(result[0].realPath)).toString()

                // Asks the server for upload credentials. The proofData observer then starts the
                // VOD upload, and onRequestError handles a failure of this request.
                mViewModel.getProofData(this@WebViewFragment.realPath, this@WebViewFragment.fileName)
                requireView().findViewById<ConstraintLayout>(R.id.ll_progress).visibility = View.VISIBLE
            }

            // Cancelling the camera answers the page with status false, and the stored studentId
            // and consultTypeId stay as they were.
            override fun onCancel() {
                val data1 = JSONObject()
                data1.put("status", false)
                function?.onCallBack(data1.toString())
            }
        })
    }

    fun getFileSizeInMB(file: File?): Float {
        // Bytes are divided by 1024 twice in float arithmetic; for example, 5,242,880 bytes gives
        // 5.0 and 1,572,864 bytes gives 1.5. A null file gives 0.
        return if (file != null) file.length() / 1024f / 1024f else 0f
    }

    /**
     * MediaPlayer must be prepared before duration can be read. Any failure leaves the result at
     * 0, and release in finally runs in every case.
     */
    fun getMp4Duration(filePath: String?): Long {
        var duration = 0L

        // MediaPlayer类用于获取视频文件的元数据
        val mediaPlayer = MediaPlayer()
        try {
            // 准备要读取的视频文件
            mediaPlayer.setDataSource(filePath)

            // 准备媒体播放器以获取视频信息
            mediaPlayer.prepare()

            // 获取视频的时长（以毫秒为单位）
            duration = mediaPlayer.duration.toLong()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // 释放媒体播放器资源
            mediaPlayer.release()
        }

        // 返回视频时长（以秒为单位）
        return duration / 1000
    }

    /**
     * Credentials from the proofData observer, read by onUploadStarted when the VOD client begins
     * the file.
     */
    private var uploadAuth = ""
    private var uploadAddress = ""

    var callUrl = ""

    /**
     * Id returned with the upload credentials and sent back with saveUploadVideo.
     */
    var videoId = ""

    /**
     * Local path of the recorded video; it is set by the camera result and passed to addFile in
     * the proofData observer.
     */
    var realPath = ""

    var fileName = ""

    /**
     * Duration in seconds, size in MB, and the save time. These, together with studentId and
     * consultTypeId, are cleared after a save, an upload failure, or a proof or save request
     * error.
     */
    var duration = ""

    var videoSize = ""

    var videoTime = ""

    var studentId = ""

    var consultTypeId = ""

    /**
     * Pay serial number from the payData response; in the shown code it is only logged in
     * onResume.
     */
    var serialId = ""

    /**
     * Each observer uses this fragment as lifecycle owner and drives one step of the payment or
     * video chains started by the bridge handlers.
     */
    override fun onRequestSuccess() {
        super.onRequestSuccess()
        // The server answer to openCashier. The dialog is dismissed, the serial is stored, isPay
        // is set, and the SDK screen is shown with the returned URL.
        mViewModel.payData.observe(this) {
            mMiniLoadingDialog.dismiss()
            serialId = it.serialId
            isPay = true
            FenrevexSDK.initPayNew(lifecycleActivity,810, 2016, it.url) {
                logD("------------------1>$it")
            }

            FenrevexSDK.mIPayResultCallback = IPayResultCallback {
                logD("------------------>mIPayResultCallback:$it")
            }
            FenrevexSDK.showForResult(lifecycleActivity)
        }

        mViewModel.payCallbackData.observe(this) {
            logD("----------------2>$it")
            // The callback data is wrapped in an ApiResponse with code 0 and an empty message
            // before it is sent to the page.
            val result = ApiResponse(
                it,
                0,
                ""
            )
            logD("----------------result:>" + GsonUtils.toJson(result))
            cashierCallBack.onCallBack(GsonUtils.toJson(result).toString())
        }

        // The credentials are stored before start(), because onUploadStarted reads them when the
        // client begins the file. The upload uses the stored realPath with fileName as its title.
        mViewModel.proofData.observe(this) {
            videoId = it.videoId
            uploadAuth = it.uploadAuth
            uploadAddress = it.uploadAddress
            videoTime = timeYMDChinese(System.currentTimeMillis())
            ThreadUtils.runOnUiThread {
                getVodUploadClient(requireContext()).addFile(realPath, getVodInfo(fileName))
                getVodUploadClient(requireContext()).start()
                requireView().findViewById<ConstraintLayout>(R.id.ll_progress).visibility = View.VISIBLE
            }
        }

        mViewModel.saveVideo.observe(this) {
            // The per-video fields are cleared before the reply, so a following recording does not
            // reuse studentId or the metadata.
            videoTime = ""
            videoSize = ""
            duration = ""
            studentId = ""
            consultTypeId = ""
            LogUtils.i("123456789:" + it)
            val json = JSONObject()
            json.put("status", true)
            if (callBack != null) {
                callBack!!.onCallBack(json.toString())
            }
        }
    }

    override fun onRequestError(loadStatus: LoadStatusEntity) {
        super.onRequestError(loadStatus)

        // Any failed request, not only a payment one, clears isPay and answers the cashier with a
        // null-data response while a payment is pending.
        if (isPay) {
            isPay = false

            val result = ApiResponse<String?>(
                null,
                0,
                ""
            )
            logD("----------------result:>" + GsonUtils.toJson(result))
            cashierCallBack.onCallBack(GsonUtils.toJson(result).toString())
        }

        if (loadStatus.requestCode == NetUrl.GET_CERTIFICATION_PROOF) {
            LogUtils.i("123456789:" + loadStatus.errorMessage)
        }
        // A failed credential or save request hides the progress overlay, clears the per-video
        // fields and answers the recording with status false.
        if (loadStatus.requestCode == NetUrl.GET_CERTIFICATION_PROOF || loadStatus.requestCode == NetUrl.SAVE_UPLOAD_VIDEO) {
            requireView().findViewById<ConstraintLayout>(R.id.ll_progress).visibility = View.GONE
            videoTime = ""
            videoSize = ""
            duration = ""
            studentId = ""
            consultTypeId = ""
            val json = JSONObject()
            json.put("status", false)
            if (callBack != null) {
                callBack!!.onCallBack(json.toString())
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The first resume after the SDK screen was shown clears isPay and answers the cashier
        // once with null data and code 0.
        if (isPay) {
            logD("----------------serialId:>$serialId")
            isPay = false

            val result = ApiResponse<String?>(
                null,
                0,
                ""
            )
            logD("----------------result:>" + GsonUtils.toJson(result))
            cashierCallBack.onCallBack(GsonUtils.toJson(result).toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val result = ApiResponse<String?>(
            null,
            0,
            ""
        )
        logD("----------------result:>" + GsonUtils.toJson(result))
        // Answers the cashier with a null-data response on any activity result, whatever the
        // request code, as soon as cashierCallBack has been assigned.
        if (::cashierCallBack.isInitialized) cashierCallBack.onCallBack(GsonUtils.toJson(result).toString())
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(
            requireView().findViewById<ImageView>(R.id.img_back),
            requireView().findViewById<ImageView>(R.id.img_close),
            requireView().findViewById<View>(R.id.click_more),
            requireView().findViewById<View>(R.id.click_close),
            requireView().findViewById<ImageView>(R.id.img_more)
        ) {
            val id = it.id
            // img_back with type 1 finishes the activity at once, skipping web history. Otherwise
            // it goes through onBack, which uses web history first.
            if (id == R.id.img_back) {
                if (type == 1) {
                    lifecycleActivity?.finish()
                } else {
                    onBack()
                }
            } else if (id == R.id.img_close || id == R.id.click_close) {
                if (type == 1) {
                    lifecycleActivity?.finish()
                } else {
                    nav().navigateUp()
                }
            } else if (id == R.id.img_more || id == R.id.click_more) {
                toast("暂无更多")
                // Besides the toast, calls the page's "functionInJs" handler and only logs what
                // the page returns.
                requireView().findViewById<BridgeWebView>(R.id.webView).callHandler(
                    "functionInJs",
                    "data from Java"
                ) { data -> //处理回传的内容
                    logD("reponse data from js ")
                    logD(data)
                }
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // With title "1", the status bar is transparent with light icons over the page header;
        // otherwise it keeps its background with dark icons.
        if ("1" == arguments?.getString("title")) {
            ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .init()
        } else {
           ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarDarkFont(true)
                .init()
        }
    }

    fun startRecordAudio(function: CallBackFunction?) {
        // Each recording gets a new random file name in the app's "audio" directory, and filePath
        // keeps it for the stop handler's upload.
        val fileName: String = UUID.randomUUID().toString() + ".mp3"
        val fileDir: File = FileUtils.getDiskFileDir(mActivity, "audio")
        filePath = fileDir.absolutePath + "/" + fileName
        if (recorder == null) {
            recorder = MediaRecorder()
        }

        /*  录音  */
        // 设置录音的声音来源
        recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)

        // 设置录制的声音的输出格式（请注意这里使用常量，不要使用录制文件格式）
        recorder?.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT)

        // 设置声音编码的格式
        recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)

        // 设置录音保存的文件
        recorder?.setOutputFile(filePath)

        try {
            // 准备录音
            recorder?.prepare()
            // 开始录音
            recorder?.start()
            toast("开始录音")
        } catch (e: IOException) {
            e.printStackTrace()
            recorder?.release()
            recorder = null
        }

        val json = JSONObject()
        json.put("state", "1")
        // status is true only while a recorder object exists, meaning prepare and start did not
        // throw IOException.
        json.put("status", recorder != null)
        function?.onCallBack(json.toString())
    }

    /**
     * Does nothing when no recorder exists. The stop handler still uploads whatever filePath
     * points to.
     */
    private fun stopRecordAudio() {
        if (recorder != null) {
            try {
                // stop throws RuntimeException when no valid audio was captured, for example right
                // after start. It is caught so reset and release still free the recorder.
                recorder?.stop()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
            recorder?.reset()
            recorder?.release()
            recorder = null
            toast("结束录音")
        }
    }

    /**
     * Path of the latest recording; it is set by startRecordAudio and read by the stopRecordAudio
     * handler.
     */
    var filePath = ""

    /**
     * Compression engine used by recordVideo's camera selector. It turns each selected item into a
     * Uri and runs Luban on them, then hands the original list and the listener to
     * CompressCallback.
     */
    class ImageCompressEngine : CompressEngine {
        override fun onStartCompress(
            context: Context?,
            source: ArrayList<LocalMedia>,
            call: OnCallbackListener<ArrayList<LocalMedia>>
        ) {
            val compress: MutableList<Uri> = ArrayList()
            for (i in source.indices) {
                val media = source[i]
                val availablePath: String = media.getAvailablePath()
                val uri = if (PictureMimeType.isContent(availablePath) || PictureMimeType.isHasHttp(
                        availablePath
                    )
                ) Uri.parse(availablePath) else Uri.fromFile(File(availablePath))
                compress.add(uri)
            }
            // An empty selection is passed straight back to the listener without starting Luban.
            if (compress.size == 0) {
                call.onCall(source)
                return
            }
            // Only paths the filter accepts are compressed: those PictureMimeType.isUrlHasImage
            // treats as images and that are not HTTP.
            Luban.with(context).load(compress).ignoreBy(100).filter { path: String ->
                (PictureMimeType.isUrlHasImage(path)
                        && !PictureMimeType.isHasHttp(path))
            }.setRenameListener { filePath: String ->
                val indexOf = filePath.lastIndexOf(".")
                val postfix = if (indexOf != -1) filePath.substring(indexOf) else ".jpg"
                DateUtils.getCreateFileName("CMP_") + postfix
            }
                .setCompressListener(CompressCallback(source, call)).launch()
        }
    }

    /**
     * type chooses the media: 1 image, 2 audio, 3 video; any other value opens nothing. mode and
     * listener go to the result callback, with 0 coming from the WebView file chooser and 1 from
     * bridge handlers.
     */
    fun select(mode: Int, type: Int, listener: OnSelectListener?) {
        if (type == 1) {
            val mode1 = PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
            mode1.setOutputCameraDir(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: "").setImageEngine(
                GlideEngine.createGlideEngine()
            ).setMaxSelectNum(1).setSelectionMode(SelectModeConfig.SINGLE)
                .setCompressEngine(
                    CompressFileEngine { context, source, call ->
                        Luban.with(context).load(source).ignoreBy(100)
                            .setCompressListener(object : OnNewCompressListener {
                                override fun onStart() {
                                }

                                override fun onSuccess(source: String?, compressFile: File?) {
                                    call?.onCallback(
                                        source, compressFile?.absolutePath
                                    )
                                }

                                override fun onError(source: String?, e: Throwable?) {
                                    call?.onCallback(source, null)
                                }
                            }).launch()
                    }
                )
                .forResult(UploadPictureCallback(mode, this, listener))
        } else if (type == 2) {
            // Audio selection writes recordings to the pictures directory. Its record button is
            // routed to the system sound recorder when one can handle the intent; otherwise a
            // toast asks the user to record elsewhere.
            val mode1 = PictureSelector.create(this).openGallery(SelectMimeType.ofAudio())
            mode1.setOutputAudioDir(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: "").setImageEngine(
                GlideEngine.createGlideEngine()
            ).isPreviewAudio(true).setRecordAudioInterceptListener { fragment, requestCode ->
                val intent = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
                if (intent.resolveActivity(fragment.requireActivity().packageManager) != null) {
                    fragment.startActivityForResult(intent, requestCode)
                } else {
                    toast("系统缺少记录工具,请自行录音上传")
                }
            }
                .setMaxSelectNum(1).setRecordVideoMaxSecond(10)
                .setMaxVideoSelectNum(1).setSelectionMode(SelectModeConfig.SINGLE)
                .forResult(UploadAudioCallback(mode, this, listener))
        } else if (type == 3) {
            val mode1 = PictureSelector.create(this).openGallery(SelectMimeType.ofVideo())
            mode1.setOutputCameraDir(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: "").setImageEngine(
                GlideEngine.createGlideEngine()
            ).setVideoPlayerEngine(null).isAutoVideoPlay(true).isLoopAutoVideoPlay(
                true
            ).isPreviewVideo(true)
                .setMaxSelectNum(1).setRecordVideoMaxSecond(10).setMaxVideoSelectNum(1)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCameraInterceptListener { fragment, cameraMode, requestCode ->
                    val camera: SimpleCameraX = SimpleCameraX.of()
                    camera.isAutoRotation(true)
                    camera.setCameraMode(cameraMode)
                        .setRecordVideoMaxSecond(60).isDisplayRecordChangeTime(
                            true
                        ).isManualFocusCameraPreview(true).isZoomCameraPreview(true)
                    camera.setVideoFrameRate(24)
                    camera.setVideoBitRate(1024 * 1024)
                    camera.setOutputPathDir(
                        mActivity.getExternalFilesDir(
                            Environment.DIRECTORY_PICTURES
                        )?.path ?: ""
                    )
                    camera.setImageEngine { context, url, imageView ->
                        Glide.with(requireContext()).load(url).into(imageView!!)
                    }
                    camera.start(fragment.requireActivity(), fragment, requestCode)
                }
                .forResult(UploadVideoCallback(mode, this, listener))
        }
    }

    fun selectNumPic(count: Int, sourceType: Int, listener: OnSelectListener?) {
        // 0 shows the camera tile inside the gallery, 1 hides it, and both allow up to count
        // images in multi-select mode. 2 opens the camera directly. Any other value opens nothing.
        if (sourceType == 0 || sourceType == 1) {
            val mode1 = PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
            mode1.setOutputCameraDir(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: "").setImageEngine(
                GlideEngine.createGlideEngine()
            )
                .isDisplayCamera(sourceType == 0).setMaxSelectNum(count)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setCompressEngine(
                    CompressFileEngine { context, source, call ->
                        Luban.with(context).load(source).ignoreBy(100)
                            .setCompressListener(object : OnNewCompressListener {
                                override fun onStart() {
                                }

                                override fun onSuccess(source: String?, compressFile: File?) {
                                    call?.onCallback(
                                        source, compressFile?.absolutePath
                                    )
                                }

                                override fun onError(source: String?, e: Throwable?) {
                                    call?.onCallback(source, null)
                                }
                            }).launch()
                    }
                )
                .forResult(UploadPicturesCallback(this, listener))
        } else if (sourceType == 2) {
            val mode1: PictureSelectionCameraModel = PictureSelector.create(this@WebViewFragment).openCamera(SelectMimeType.ofImage())
            mode1.setOutputCameraDir(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: "")
            mode1.setCompressEngine(
                CompressFileEngine { context, source, call ->
                    Luban.with(context).load(source).ignoreBy(100)
                        .setCompressListener(object : OnNewCompressListener {
                            override fun onStart() {
                            }

                            override fun onSuccess(source: String?, compressFile: File?) {
                                call?.onCallback(
                                    source, compressFile?.absolutePath
                                )
                            }

                            override fun onError(source: String?, e: Throwable?) {
                                call?.onCallback(source, null)
                            }
                        }).launch()
                }
            )
            mode1.forResultActivity(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    if (result.isNotEmpty()) {
                        mMiniLoadingDialog.show()
                        val listUrl = java.util.ArrayList<String>()
                        for (media in result) {
                            // Each captured image is uploaded separately. Successful URLs are
                            // added in the order uploads finish, not the order of the photos.
                            QiniuTools.uploadFile(media, { key, info, data ->
                                if (info.isOK) {
                                    try {
                                        val path: String = "https://img.campus.example/" + data.getString("key")
                                        listUrl.add(path)
                                        // The page gets the URL list only when every upload has
                                        // succeeded. A single failure sends status false at once,
                                        // and the full count is then never reached.
                                        if (listUrl.size == result.size) {
                                            val resultBean = WebResultBean()
                                            resultBean.path = listUrl
                                            resultBean.status = true
                                            listener?.onSelect(JSONObject(GsonUtils.toJson(resultBean)))
                                            mMiniLoadingDialog.dismiss()
                                        }
                                        Log.d("TAG", "上传图片结果:$path")
                                    } catch (e: JSONException) {
                                        val json = JSONObject()
                                        json.put("status", false)
                                        listener?.onSelect(
                                            json
                                        )
                                        mMiniLoadingDialog.dismiss()
                                        Log.e("TAG", "onResult: ", e)
                                    }
                                } else {
                                    val json = JSONObject()
                                    json.put("status", false)
                                    listener?.onSelect(
                                        json
                                    )
                                    toast("图片上传失败")
                                    mMiniLoadingDialog.dismiss()
                                }
                            }, 3)
                        }
                    }
                }

                // Cancelling the camera replies status false and closes the dialog.
                override fun onCancel() {
                    mMiniLoadingDialog.dismiss()
                    val result = JSONObject()
                    result.put("status", false)
                    listener?.onSelect(result)
                }
            })
        }
    }

    private fun savePicture(url: String, listener: OnSelectListener?) {
        try {
            var picName = ""
            // The file name is the last "/" segment of the URL; for example, ".../img/b.jpg" gives
            // "b.jpg". The file is written under DCIM/Camera on external storage.
            val nameArr = url.split("/").toTypedArray()
            picName = if (nameArr.size != 0) {
                nameArr[nameArr.size - 1]
            } else {
                TimeUtils.getNowString() + ".jpg"
            }
            val file =
                File(Environment.getExternalStorageDirectory().path + "/DCIM/Camera/" + picName)
            mMiniLoadingDialog.show()
            // The download runs on a new thread. Saving, dialog handling and the reply move back
            // to the UI thread through ThreadUtils.
            val thread = Thread {
                val bitmap: Bitmap? = FileUtils.url2bitmap(url)
                ThreadUtils.runOnUiThread {
                    val success: Boolean =
                        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, true)
                    if (success) {
                        mMiniLoadingDialog.dismiss()
                        val intent =
                            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        val uri: Uri = Uri.fromFile(file)
                        intent.data = uri
                        mActivity.sendBroadcast(intent)
                        val json = JSONObject()
                        json.put("status", true)
                        listener?.onSelect(
                            json
                        )
                    } else {
                        mMiniLoadingDialog.dismiss()
                        toast("图片保存失败！")
                        val json = JSONObject()
                        json.put("status", false)
                        listener?.onSelect(
                            json
                        )
                    }
                }
            }
            thread.start()
        } catch (e: Exception) {
            mMiniLoadingDialog.dismiss()
            val json = JSONObject()
            json.put("status", false)
            listener?.onSelect(
                json
            )
        }
    }

    /**
     * Result channel for select, selectNumPic and savePicture. The bridge handlers forward
     * obj.toString() to the page, so a null obj reaches the page as the string "null".
     */
    interface OnSelectListener {
        fun onSelect(obj: JSONObject?)
    }
}
