/*
 * Backs an API test screen: queryUserInfo fills listData with one page of labelled entries, and
 * each entry's click action calls one of the request methods below. Each request method wraps a
 * single repository call in rxHttpRequest, awaits it and toasts on success; the response values
 * are thrown away. downLoad streams a file to a Uri and reports progress, success and failure
 * through caller lambdas.
 */
package com.xh.school.modle_home.vm

import android.net.Uri
import androidx.lifecycle.rxLifeScope
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.base.appContext
import com.xh.library.common.data.repository.RegisterRepository
import com.xh.library.common.data.repository.ToolRepository
import com.xh.library.common.data.repository.UserRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.common.ext.toast
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.ApiPagerResponse
import com.xh.library.net.util.Android10DownloadFactory
import com.xh.school.modle_home.ui.fragment.test.ApiTestFragment
import kotlinx.coroutines.Dispatchers
import rxhttp.toDownload
import rxhttp.wrapper.entity.ProgressT
import rxhttp.wrapper.param.RxHttp

class TestViewModel : BaseViewModel() {



    /**
     * Null until queryUserInfo runs; each call replaces it with a new page.
     */
    var listData: ApiPagerResponse<ApiTestFragment.ItemEntity>? = null

    /**
     * Only downLoadSuccess is required; the progress and error callbacks default to doing nothing.
     */
    fun downLoad(
        downLoadData: (ProgressT<Uri>)->Unit={},
        downLoadSuccess:(String)->Unit,
        downLoadError: (Throwable)->Unit={}
    ){
        // The second lambda gets any throwable from the first block, including a failed await. The
        // file name uses the current millis, so each download gets its own name.
        rxLifeScope.launch({
            //指定下载行为
            val factory = Android10DownloadFactory(appContext, "${System.currentTimeMillis()}.apk")
            //使用Uri下载
            val uri: Uri = RxHttp.get(NetUrl.DOWNLOAD_URL)
                .toDownload(factory, Dispatchers.Main) {
                    //进度回调
                    downLoadData(it)
                }
                .await()

            // Runs only after await has returned the finished Uri.
            downLoadSuccess(uri.toString())
        }, {
            downLoadError(it)
        })
    }
    fun queryUserInfo(){
        // The action lambdas are only stored here; they run later, when an entry is clicked.
        val list = mutableListOf<ApiTestFragment.ItemEntity>()
        list.add(ApiTestFragment.ItemEntity("工具接口- -发送短信验证码",{sendSMS()}))
        list.add(ApiTestFragment.ItemEntity("工具接口- -根据pid查询地区列表",{regionList(0)}))
        list.add(ApiTestFragment.ItemEntity("工具接口- -上传文件--pass",{toast("暂未开放")}))
        list.add(ApiTestFragment.ItemEntity("用户接口- -退出",{loginOut()}))
        list.add(ApiTestFragment.ItemEntity("用户接口- -修改密码",{toast("暂未开放")}))
        list.add(ApiTestFragment.ItemEntity("用户接口- -用户详细信息查看",{queryUserInfo2()}))
        // This entry and the next two all run the same getList(true) call.
        list.add(ApiTestFragment.ItemEntity("222",{getList(true)}))
        list.add(ApiTestFragment.ItemEntity("333",{getList(true)}))
        list.add(ApiTestFragment.ItemEntity("3、注册码- -使用记录",{getList(true)}))
        this.listData = ApiPagerResponse(list,1,10,10)
    }

    fun sendSMS(){
        rxHttpRequest {
            onRequest = {
                ToolRepository.sendSMS(mobile = "13800000000").await()
                toast("发送验证码-请求成功")
            }
            // Unlike the other methods, this one sets a loading message and request code.
            loadingType = 1
            loadingMessage = "正在发送验证码....."
            requestCode = NetUrl.TOOL_SEND_SMS
        }
    }


    fun getList(isRefresh: Boolean,loadingXml:Boolean = false) {
        rxHttpRequest {
            onRequest = {
                RegisterRepository.recordPage(limit = 10, page = 1).await()

                toast("获取列表数据-请求成功")
            }

            // For example, loadingXml = false gives 0 and true gives 2.
            loadingType = if (loadingXml) 2 else 0

        }
    }

    fun loginOut(){
        rxHttpRequest {
            onRequest = {
                UserRepository.loginOut().await()
                toast("退出-请求成功")
            }
        }
    }

    fun queryUserInfo2(){
        rxHttpRequest {
            onRequest = {
                UserRepository.queryUserInfo().await()
                toast("获取列表数据-用户详细信息查看")
            }
        }
    }

    /**
     * The list entry calls this with pid 0.
     */
    fun regionList(pid:Long){
        rxHttpRequest {
            onRequest = {
                ToolRepository.regionList(pid = pid).await()
                toast("获取列表数据-根据pid查询地区列表")
            }
        }
    }

}
