/*
 * Uploads every picked image through QiniuTools, one call per item, and reports them to the
 * listener as a single batch. All completion lambdas share urlList, webResult and failed. Links
 * are appended in the order completions arrive, which need not match the selection order. Once
 * every item has succeeded, the collected list goes out with status true. The first failure sends
 * status false instead. onCancel reports status false without uploading anything.
 */
package com.xh.school.modle_home.ui.fragment.controller

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.qiniu.android.http.ResponseInfo
import com.xh.library.common.bean.controller.WebResultBean
import com.xh.library.common.ext.toast
import com.xh.library.common.qiniu.QiniuTools
import org.json.JSONException
import org.json.JSONObject

/**
 * 回调：上传本地图片到七牛
 * @param listener OnSelectListener?
 */
class UploadPicturesCallback(
    private val fragment: WebViewFragment,
    private val listener: WebViewFragment.OnSelectListener?
) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia>) {
        // An empty selection returns before the dialog is shown, so the listener receives no
        // answer.
        if (result.isEmpty()) return
        fragment.mMiniLoadingDialog.show()
        // This list doubles as the success counter that is compared against result.size below.
        val urlList = arrayListOf<String>()
        val webResult = WebResultBean()
        // Once one item fails, urlList can never reach result.size, so no success report can
        // follow a failure report.
        var failed = false
        result.forEach { localMedia ->
            QiniuTools.uploadFile(localMedia, { _: String, info: ResponseInfo, res: JSONObject ->
                if (info.isOK) {
                    try {
                        val str = "https://img.upload.example/" + res.getString("key")
                        urlList.add(str)
                        // With 3 picked images, only the third successful completion passes this
                        // check. If one of the three fails, the size stops at 2 and this branch
                        // never runs.
                        if (urlList.size == result.size) {
                            webResult.path = urlList
                            webResult.status = true
                            // The bean is serialized with Gson and reparsed, so the listener
                            // receives a JSONObject just as it does for failures.
                            listener?.onSelect(JSONObject(GsonUtils.toJson(webResult)))
                            fragment.mMiniLoadingDialog.dismiss()

                        }
                        Log.d("TAG", "上传图片结果:$str")
                    } catch (e: JSONException) {
                        // The first failed item reports status false and closes the dialog at
                        // once, without waiting for the others; later failures report nothing.
                        val obj = JSONObject()
                        obj.put("status", false)
                        if (!failed) listener?.onSelect(obj)
                        failed = true
                        fragment.mMiniLoadingDialog.dismiss()
                        Log.e("TAG", "onResult: ", e)
                    }
                } else {
                    // An upload error reports {"status":false} (once per selection) and closes the dialog.
                    val obj = JSONObject()
                    obj.put("status", false)
                    if (!failed) listener?.onSelect(obj)
                    failed = true
                    toast("图片上传失败")
                    fragment.mMiniLoadingDialog.dismiss()
                }
            }, 3)
        }


    }

    /**
     * This sends status false and dismisses the dialog even when no upload has started.
     */
    override fun onCancel() {
        fragment.mMiniLoadingDialog.dismiss()
        val obj = JSONObject()
        obj.put("status", false)
        listener?.onSelect(obj)
    }
}
