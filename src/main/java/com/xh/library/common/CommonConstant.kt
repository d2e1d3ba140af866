package com.xh.library.common

/**
 * 运行期共享的常量和缓存值
 */
object CommonConstant {
    //登录 token，每个请求的请求头带上
    var TOKEN = ""

    var USER_ID = ""

    //七牛上传 token 及其获取时间（毫秒）
    var QINIU_Token = ""
    var QINIU_TOKEN_TIME = 0L

    //定位经纬度
    var LOCATION_LATITUDE = ""
    var LOCATION_LONGTITUDE = ""
}
