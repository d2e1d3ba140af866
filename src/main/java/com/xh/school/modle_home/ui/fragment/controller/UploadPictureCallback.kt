/*
 * Receives the media chosen in the picture selector and routes it by mode. Mode 0 answers the
 * WebView's pending file chooser, held in the fragment's filePathCallbackLollipop, with a file Uri
 * and then clears that field. Any other mode uploads the first item through QiniuTools while the
 * fragment's loading dialog is shown. It then reports a JSON object with status, plus path on
 * success, to the OnSelectListener. Cancelling answers the same target with an empty array or
 * status false.
 */
package com.xh.school.modle_home.ui.fragment.controller

import android.net.Uri
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.xh.library.common.ext.toast
import com.xh.library.common.qiniu.QiniuTools
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * 处理选择媒体回调
 *
 */
class UploadPictureCallback(
    private val mode: Int,
    private val fragment: WebViewFragment,
    private val listener: WebViewFragment.OnSelectListener?
) :
    OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        // An empty list does nothing: neither the chooser callback nor the listener is answered.
        if (result.isNotEmpty()) {
            //模式 0：直接回传给网页的文件选择回调
            if (mode == 0) {
                // `!!` requires a chooser callback to be pending; only the first item is returned,
                // using its compressed file when isCompressed is set.
                fragment.filePathCallbackLollipop!!.apply {
                    result[0].let {
                        if (it.isCompressed) {
                            onReceiveValue(arrayOf(Uri.fromFile(File(it.compressPath))))
                        } else {
                            onReceiveValue(arrayOf(Uri.fromFile(File(it.realPath))))
                        }
                    }
                }
                // Cleared after use so the next chooser request has to install a fresh callback.
                fragment.filePathCallbackLollipop = null
            } else {
                //显示加载
                fragment.mMiniLoadingDialog.show()
                //上传到七牛云
                LogUtils.d("TAG", "onResult: " + result[0].compressPath)
                // Only result[0] is uploaded; a response without "key" throws JSONException and is
                // reported as status false.
                QiniuTools.uploadFile(result[0], { _, info, response ->
                    if (info.isOK) {
                        try {
                            val path = "https://img.cdn.example/" + response.getString("key")

                            val result1 = JSONObject()
                            result1.put(
                                "path", path
                            )
                            result1.put(
                                "status", true
                            )
                            listener?.onSelect(result1)
                            Log.d("TAG", "上传图片结果:" + path)
                        } catch (e: JSONException) {
                            val result1 = JSONObject()
                            result1.put(
                                "status", false
                            )
                            listener?.onSelect(result1)
                            Log.e("TAG", "onResult: ", e)
                        }
                    } else {

                        val result1 = JSONObject()
                        result1.put(
                            "status", false
                        )
                        listener?.onSelect(result1)
                        toast("图片上传失败")
                    }
                    // Dismissed in every branch of the upload result.
                    fragment.mMiniLoadingDialog.dismiss()
                }, 3)
            }
        }
    }

    override fun onCancel() {
        if (mode == 0) {
            // An empty array tells the chooser that nothing was picked.
            fragment.filePathCallbackLollipop!!.apply {
                onReceiveValue(arrayOf())
            }
            fragment.filePathCallbackLollipop = null
        } else {
            fragment.mMiniLoadingDialog.dismiss()
            val result = JSONObject()
            result.put(
                "status", false
            )
            listener?.onSelect(result)
        }
    }
}
