/*
 * Handles the outcome of a local audio pick in one of two ways chosen by mode. With mode 0 the
 * first picked file's Uri is handed to the fragment's pending web file chooser callback, which is
 * then cleared. Any other mode shows the fragment's loading dialog, uploads the first file through
 * QiniuTools and reports a JSON object with status (and path on success) to the listener. onCancel
 * mirrors both branches. In mode 0 filePathCallbackLollipop must already be set, since both
 * methods dereference it with !!.
 */
package com.xh.school.modle_home.ui.fragment.controller

import android.net.Uri
import android.util.Log
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.qiniu.android.http.ResponseInfo
import com.xh.library.common.ext.toast
import com.xh.library.common.qiniu.QiniuTools
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * 回调：上传本地录音到七牛
 * @param mode Int：0 回传给网页文件选择器，其它 上传到七牛
 * @param listener WebViewFragment.OnSelectListener?：web回调
 */
class UploadAudioCallback(
    private val mode: Int,
    private val fragment: WebViewFragment,
    private val listener: WebViewFragment.OnSelectListener?
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        // An empty selection returns at once, so neither the chooser callback nor the listener is
        // answered here.
        if (result.isEmpty()) return
        if (mode == 0) {
            fragment.filePathCallbackLollipop!!.onReceiveValue(
                arrayOf(
                    Uri.fromFile(
                        File(
                            result[0].realPath
                        )
                    )
                )
            )
            // Clearing the callback after answering keeps the same chooser request from being
            // answered a second time.
            fragment.filePathCallbackLollipop = null
        } else {
            fragment. mMiniLoadingDialog.show()
            // Only result[0] is uploaded and any further picked items are ignored. The lambda
            // discards its String argument and reads the link from the response JSON.
            QiniuTools.uploadFile(result[0], { _: String, info: ResponseInfo, res: JSONObject ->
                if (info.isOK) {
                    try {
                        // A response without "key" throws JSONException, which the catch below
                        // turns into {"status":false}.
                        val str = "https://img.upload.example/" + res.getString("key")
                        val obj = JSONObject()
                        obj.put("path", str)
                        obj.put("status", true)
                        listener?.onSelect(obj)
                        Log.d("TAG", "上传录音结果:$str")
                    } catch (e: JSONException) {
                        val obj = JSONObject()
                        obj.put("status", false)
                        listener?.onSelect(obj)
                        Log.e("TAG", "onResult: ", e)
                    }
                } else {
                    toast( "上传录音失败")
                    val obj = JSONObject()
                    obj.put("status", false)
                    listener?.onSelect(obj)
                }
                // Reached after success, parse failure and upload error alike, so the dialog is
                // closed whichever branch ran.
                fragment.mMiniLoadingDialog.dismiss()

            }, 1)


        }

    }

    override fun onCancel() {
        if (mode == 0) {
            fragment.filePathCallbackLollipop!!.onReceiveValue(arrayOf())
            fragment.filePathCallbackLollipop = null
        } else {
            fragment. mMiniLoadingDialog.dismiss()
            val obj = JSONObject()
            obj.put("status", false)
            listener?.onSelect(obj)
        }
    }
}
