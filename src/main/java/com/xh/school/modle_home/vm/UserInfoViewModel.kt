/*
 * Holds the profile screen's state. The text fields start at "--" (face starts empty) for the view
 * to fill, and userData and uploadResult are LiveData the screen observes. queryUserInfo and
 * upload each start a request through rxHttpRequest. Each one awaits a repository call inside
 * onRequest, writes the result to its LiveData, and tags the request with a requestCode and a
 * loading message.
 */
package com.xh.school.modle_home.vm

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.bean.UploadResult
import com.xh.library.common.bean.UserInfoResult
import com.xh.library.common.core.databinding.StringObservableField
import com.xh.library.common.data.repository.ToolRepository
import com.xh.library.common.data.repository.UserRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.net.api.NetUrl

class UserInfoViewModel : BaseViewModel() {

    //用户名
    val userName = StringObservableField("--")

    //生日
    val birthday = StringObservableField("--")

    //头像
    val face = StringObservableField("")

    //性别
    val gender = StringObservableField("--")

    //真实姓名
    val realName = StringObservableField("--")

    //签名
    val signature = StringObservableField("--")

    //手机号码
    val mobile = StringObservableField("--")

    //用户信息
    val userData = MutableLiveData<UserInfoResult>()

    //上传图片
    val uploadResult = MutableLiveData<UploadResult>()

    //查询用户基本信息
    fun queryUserInfo() {
        // This block only configures the request. The UserInfoResult is assigned to userData after
        // await returns, so observers see a value only when the call has produced one.
        rxHttpRequest {
            onRequest = {
                userData.value = UserRepository.queryUserInfo().await()
            }
            loadingType = 1
            loadingMessage = "加载中....."
            requestCode = NetUrl.UPDATE_USER_INFO
        }
    }

    /**
     * path is a file path when isUri is false (the default) and a URI string otherwise. The flag
     * chooses between uploadFile and uploadFileByUri, and both results go into the same
     * uploadResult.
     */
    fun upload(path: String, isUri: Boolean = false) {
        rxHttpRequest {
            onRequest = {
                if (!isUri) {
                    uploadResult.value =
                        ToolRepository.uploadFile(
                            path
                        ).await()
                } else {
                    uploadResult.value =
                        ToolRepository.uploadFileByUri(
                            path
                        ).await()
                }

            }
            loadingType = 1
            loadingMessage = "正在上传图片....."
            requestCode = NetUrl.TOOL_FILE_UPLOAD
        }
    }

    fun updateUserInfo() {
    }
}
