/*
 * Turns an upload completion callback into a call to selectNumPicComplete. It passes along
 * everything captured at construction plus the callback's key, response info and JSON response.
 * The Ref.ObjectRef holders let the caller and that function share mutable file and result-list
 * slots rather than fixed values.
 */
package com.xh.school.modle_home.ui.fragment.controller

import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import java.io.File
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class UploadCompletionHandler(val
                              fileRef:
                              Ref.ObjectRef<File>,
                              val list:
                              ArrayList<File>,
                              val resultRef:
                              Ref.ObjectRef<ArrayList<String>>,
                              val listener:
                              WebViewFragment.OnSelectListener,
                              val fragment:
                              WebViewFragment) : UpCompletionHandler{
    override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
        selectNumPicComplete(fileRef,list,resultRef,listener,fragment,key,info,response)
    }

}
