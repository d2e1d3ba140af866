/*
 * Processes a local video pick in one of two ways depending on mode. Mode 0 passes the first
 * picked file's Uri to the fragment's waiting web file chooser callback and then nulls that field.
 * Other modes show the loading dialog, upload the first file via QiniuTools and send the listener
 * a JSON object holding status, plus path when the upload succeeds. onCancel follows the same two
 * branches. In mode 0 it returns an empty array, and otherwise it reports status false.
 * filePathCallbackLollipop must be non-null in mode 0, because both methods use !! on it.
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
 * 回调：上传本地视频到七牛
 * @param mode Int：0 回传给网页文件选择器，其它 上传到七牛
 * @param listener WebViewFragment.OnSelectListener?：web回调
 */
class UploadVideoCallback(
    private val mode: Int,
    private val fragment: WebViewFragment,
    private val listener: WebViewFragment.OnSelectListener?
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        // Nothing is reported for an empty list, neither to the chooser nor to the listener.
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
            // Nulling the field keeps this chooser request from receiving a second answer.
            fragment.filePathCallbackLollipop = null
        } else {
            fragment.mMiniLoadingDialog.show()

            // Only the first picked video is uploaded. The first lambda argument is unused.
            QiniuTools.uploadFile(result[0], { _: String, info: ResponseInfo, res: JSONObject ->
                if (info.isOK) {
                    try {
                        // If the response has no "key", getString throws and the catch reports
                        // {"status":false}.
                        val str = "https://img.upload.example/" + res.getString("key")
                        val obj = JSONObject()
                        obj.put("path", str)
                        obj.put("status", true)
                        listener?.onSelect(obj)
                        Log.d("TAG", "上传视频结果:$str")
                    } catch (e: JSONException) {
                        Log.e("TAG", "onResult: ", e)
                        val obj = JSONObject()
                        obj.put("status", false)
                        listener?.onSelect(obj)
                    }
                } else {
                    toast( "上传视频失败")

                    val obj = JSONObject()
                    obj.put("status", false)
                    listener?.onSelect(obj)
                }

                // This runs after every outcome of the upload, so the dialog shown above is always
                // closed.
                fragment.mMiniLoadingDialog.dismiss()
            }, 1)


        }

    }

    override fun onCancel() {
        if (mode == 0) {
            // An empty array answers the chooser with no file, and the field is then cleared as in
            // onResult.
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
