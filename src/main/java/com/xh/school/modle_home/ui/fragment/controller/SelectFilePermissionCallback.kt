/*
 * Handles the storage permission result for the web page's file request. On grant it reads the
 * request JSON, opens a file explorer on external storage, uploads the picked file through
 * QiniuTools and answers the CallBackFunction with a JSON string. That string holds a boolean
 * status, plus a path on success. The loading dialog is shown when a file is picked and dismissed
 * when the upload reports back.
 */
package com.xh.school.modle_home.ui.fragment.controller

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.util.Log
import com.blankj.utilcode.util.PermissionUtils
import com.github.gzuliyujiang.filepicker.ExplorerConfig
import com.github.gzuliyujiang.filepicker.FilePicker
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.toast
import com.xh.library.common.qiniu.QiniuTools
import com.xh.library.common.util.SnackBarUtil
import org.json.JSONException
import org.json.JSONObject

class SelectFilePermissionCallback(
    private val data: String?, private val fragment: WebViewFragment, private val function: CallBackFunction?
) : PermissionUtils.SimpleCallback {
    override fun onGranted() {
        try {
            SnackBarUtil.dismiss()
            // A null data becomes the text "null", which JSONObject rejects; that, like a missing
            // "type" key, ends in the catch below with status false.
            val mJson = JSONObject(data.toString())
            //打开文件选择器
            val storage = ExplorerConfig(fragment.mActivity)
            storage.setRootDir(Environment.getExternalStorageDirectory())
            storage.setLoadAsync(false)
            storage.setShowHideDir(false)
            // "type" holds comma-separated extensions, e.g. "pdf,doc" gives ["pdf", "doc"].
            val split = mJson.getString("type").split(",").toTypedArray()
            if (split.isNotEmpty()) {
                storage.setAllowExtensions(mJson.getString("type").split(",").toTypedArray())
            }
            storage.setExplorerMode(1)
            storage.setOnFilePickedListener { file ->
                //显示加载
                fragment.mMiniLoadingDialog.show()
                //上传到七牛云
                QiniuTools.uploadFileOfPath(file.path, file.name) { _, info, response ->
                    if (info.isOK) {
                        try {
                            // The key from the upload response is appended to a fixed CDN prefix
                            // to build the path returned to the page.
                            val path = "https://img.cdn.example/" + response.getString("key")

                            val result1 = JSONObject()
                            result1.put(
                                "path", path
                            )
                            result1.put(
                                "status", true
                            )
                            function?.onCallBack(result1.toString())
                            Log.d("TAG", "上传文件结果:" + path)
                        } catch (e: JSONException) {
                            Log.e("TAG", "onResult: ", e)

                            val result1 = JSONObject()
                            result1.put(
                                "status", false
                            )
                            function?.onCallBack(result1.toString())
                        }
                    } else {
                        toast("上传文件失败")
                        val result1 = JSONObject()
                        result1.put(
                            "status", false
                        )
                        function?.onCallBack(result1.toString())
                    }
                    // Runs after every upload outcome, pairing with the show() made when the file
                    // was picked.
                    fragment.mMiniLoadingDialog.dismiss()
                }
            }

            val picker = FilePicker(fragment.mActivity)
            picker.setExplorerConfig(storage)
            picker.show()
        } catch (e: Exception) {
            val result = JSONObject()
            result.put(
                "status", false
            )
            function?.onCallBack(result.toString())
        }
    }

    /**
     * The page's callback is not invoked on denial; the dialog's settings button opens this app's
     * details page in system settings.
     */
    override fun onDenied() {
        SnackBarUtil.dismiss()
        fragment.showDialogMessage(
            "当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。",
            "提示",
            negativeButtonText = "设置",
            negativeAction = {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:" + fragment.lifecycleActivity?.packageName)
                fragment.startActivity(intent)
            }
        )
    }
}
