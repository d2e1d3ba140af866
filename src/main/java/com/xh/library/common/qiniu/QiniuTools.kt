/*
 * Uploads local media, file paths or byte arrays to Qiniu storage through one shared
 * UploadManager. Before each upload it checks the cached token and its fetch time in
 * CommonConstant. A token older than 30 minutes is fetched again inside a NetUtil request block,
 * stored, and then used for the put; otherwise the cached token is used at once. init must run
 * first: until it does, uploadManager is null and every put call is skipped.
 */
package com.xh.library.common.qiniu

import com.luck.picture.lib.entity.LocalMedia
import com.qiniu.android.collect.Config
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.xh.library.common.CommonConstant
import com.xh.library.common.data.repository.ToolRepository
import com.xh.library.common.ext.logD
import com.xh.library.common.ext.logE
import com.xh.library.common.ext.toast
import com.xh.library.common.net.NetUtil
import okhttp3.HttpUrl.Companion.toHttpUrl

object QiniuTools {

    /**
     * Assigned only by init and readable from outside; each init call replaces the previous
     * manager.
     */
    var uploadManager: UploadManager? = null
        private set

    fun init() {
        // 设了 xh.base.url（服务替身）时，上传和区域查询都发往那台主机，不上报日志
        val host = System.getProperty("xh.base.url")?.toHttpUrl()?.let { "${it.host}:${it.port}" }
        host?.let { Config.preQueryHost = it; Config.isUpload = false }
        val config = Configuration.Builder()
            .connectTimeout(10) // 链接超时
            .useHttps(host == null)   // 是否使用 https 上传域名
            .apply { if (host != null) zone(FixedZone(arrayOf(host))) }
            .responseTimeout(60) // 服务器响应超时
            .build()
        // 重用 uploadManager
        uploadManager = UploadManager(config)
    }

    /**
     * The type picks the source: 2 uses cutPath and 3 uses compressPath, but only when the media
     * is cut or compressed; every other case uploads realPath. For example, type 3 with
     * isCompressed false uploads realPath.
     */
    fun uploadFile(media: LocalMedia, completionHandler: UpCompletionHandler, type: Int = 1) {
        try {
            var file: String? = media.realPath

            if (type == 2) {
                //裁剪
                if (media.isCut) {
                    file = media.cutPath
                }
            } else if (type == 3) {
                //压缩
                if (media.isCompressed) {
                    file = media.compressPath
                }
            }

            if (isNeedRefreshToken()) {
                //更新token
                NetUtil {
                    // The new token and its time are stored before put, so uploads within the next
                    // 30 minutes skip this fetch.
                    onRequest = {
                        val result = ToolRepository.qiNiuConfig().await()
                        CommonConstant.QINIU_Token = result.token
                        CommonConstant.QINIU_TOKEN_TIME = System.currentTimeMillis()
                        result.logD()

                        uploadManager?.put(
                            file,
                            "${System.currentTimeMillis()}${media.fileName}",
                            CommonConstant.QINIU_Token,
                            completionHandler,
                            null
                        )
                    }
                }
            } else {
                //传入文件名
                uploadManager?.put(
                    file,
                    "${System.currentTimeMillis()}${media.fileName}",
                    CommonConstant.QINIU_Token,
                    completionHandler,
                    null
                )
            }
        } catch (e: Exception) {
            // This catches exceptions thrown while an upload is being started; the completion
            // handler is not called here.
            e.logE()
            toast("上传失败")
        }
    }

    /**
     * Follows the same token and key flow as uploadFile, but the caller gives the path and name
     * directly.
     */
    fun uploadFileOfPath(path: String, name: String, completionHandler: UpCompletionHandler) {
        try {
            if (isNeedRefreshToken()) {
                //更新token
                NetUtil {
                    onRequest = {
                        val result = ToolRepository.qiNiuConfig().await()
                        CommonConstant.QINIU_Token = result.token
                        CommonConstant.QINIU_TOKEN_TIME = System.currentTimeMillis()
                        result.logD()

                        uploadManager?.put(
                            path,
                            "${System.currentTimeMillis()}${name}",
                            CommonConstant.QINIU_Token,
                            completionHandler,
                            null
                        )
                    }
                }
            } else {
                //传入文件名
                uploadManager?.put(
                    path,
                    "${System.currentTimeMillis()}${name}",
                    CommonConstant.QINIU_Token,
                    completionHandler,
                    null
                )
            }
        } catch (e: Exception) {
            e.logE()
            toast("上传失败")
        }
    }

    /**
     * Follows the same flow, but uploads bytes in memory instead of a file.
     */
    fun uploadFileOfByte(data: ByteArray, name: String, completionHandler: UpCompletionHandler) {
        try {
            if (isNeedRefreshToken()) {
                //更新token
                NetUtil {
                    onRequest = {
                        val result = ToolRepository.qiNiuConfig().await()
                        CommonConstant.QINIU_Token = result.token
                        CommonConstant.QINIU_TOKEN_TIME = System.currentTimeMillis()
                        result.logD()

                        uploadManager?.put(
                            data,
                            "${System.currentTimeMillis()}${name}",
                            CommonConstant.QINIU_Token,
                            completionHandler,
                            null
                        )
                    }
                }
            } else {
                //传入文件名
                uploadManager?.put(
                    data,
                    "${System.currentTimeMillis()}${name}",
                    CommonConstant.QINIU_Token,
                    completionHandler,
                    null
                )
            }
        } catch (e: Exception) {
            e.logE()
            toast("上传失败")
        }
    }

    /**
     * 判断七牛Token是否需要重新获取
     */
    private fun isNeedRefreshToken(): Boolean {
        // The limit is 1,800,000 ms. The check is strictly greater, so a token exactly 30 minutes
        // old is still reused.
        return (System.currentTimeMillis() - CommonConstant.QINIU_TOKEN_TIME) > 30 * 60 * 1000
    }
}
