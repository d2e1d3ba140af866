package com.xh.school.modle_home.ui.fragment.controller

import com.qiniu.android.http.ResponseInfo
import com.xh.library.common.bean.controller.WebResultBean
import com.xh.library.common.ext.toast
import com.xh.library.common.util.GsonUtils
import org.json.JSONObject
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * One upload of selectNumPic finished: its URL joins the results, and once every file of [list] is
 * uploaded the page gets them all; a failed upload answers status false at once.
 */
fun selectNumPicComplete(
    fileRef: Ref.ObjectRef<File>, list: ArrayList<File>, resultRef: Ref.ObjectRef<ArrayList<String>>,
    listener: WebViewFragment.OnSelectListener, fragment: WebViewFragment,
    key: String?, info: ResponseInfo?, response: JSONObject?
) {
    if (info?.isOK == true && response != null) {
        resultRef.element.add("https://img.campus.example/" + response.getString("key"))
        if (resultRef.element.size == list.size) {
            listener.onSelect(JSONObject(GsonUtils.toJson(WebResultBean(resultRef.element, true))))
            fragment.mMiniLoadingDialog.dismiss()
        }
    } else {
        listener.onSelect(JSONObject().put("status", false))
        toast("图片上传失败")
        fragment.mMiniLoadingDialog.dismiss()
    }
}
