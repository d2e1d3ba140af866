/*
 * Assembles the home page requests: school info in full, list and teacher forms, banners and
 * banner clicks, paged notices for students and teachers, marking a notice read, and unread flags.
 * Every method returns an RxHttp IAwait, so a request runs only when awaited. Most URLs are
 * formatted with TYPE. The banner and banner-click calls are not, and the banner call also needs a
 * role set in appViewModel.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.base.appViewModel
import com.xh.library.common.bean.notice.NoticeBean
import com.xh.library.common.bean.school.HomeBannerInfoBean
import com.xh.library.common.bean.school.HomeInfoBean
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.ApiPagerResponse
import com.xh.library.net.parser.ResponseParser
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object HomePageRepository {
    const val TYPE = "homepage/"

    /**
     * 首页信息
     */
    fun getHomeInfo(schoolId: String): IAwait<HomeInfoBean> {
        // Unlike getHomeInfoList, this sends no paging values.
        return RxHttp.get(NetUrl.HOME_INFO_ALL, TYPE)
                .add("schoolId", schoolId)
                .toParser(object : ResponseParser<HomeInfoBean>() {})
    }

    /**
     * 首页信息列表
     */
    fun getHomeInfoList(schoolId: String): IAwait<HomeInfoBean> {
        // Paging is fixed to page 1 with a limit of 50, so callers cannot ask for later pages
        // through this method.
        return RxHttp.get(NetUrl.HOME_INFO, TYPE)
                .add("schoolId", schoolId)
                .add("page", 1)
                .add("limit", 50)
                .toParser(object : ResponseParser<HomeInfoBean>() {})
    }

    /**
     * 教师首页信息
     */
    fun getHomeInfoTeacher(schoolId: String): IAwait<HomeInfoBean> {
        return RxHttp.get(NetUrl.HOME_INFO_TEACHER_ALL, TYPE)
                .add("schoolId", schoolId)
                .toParser(object : ResponseParser<HomeInfoBean>() {})
    }

    /**
     * 获取首页Banner
     */
    fun getHomeBanner(): IAwait<List<HomeBannerInfoBean>> {
        // clientType is fixed to 1. platformId comes from appViewModel.role, and the !! throws if
        // no role has been set yet.
        return RxHttp.get(NetUrl.HOME_BANNER)
                .add("clientType", 1)
                .add("platformId", appViewModel.role.value!!.type)
                .toParser(object : ResponseParser<List<HomeBannerInfoBean>>() {})
    }

    /**
     * 记录点击次数
     */
    fun getBannerClick(id: String): IAwait<String> {
        // The id is appended directly to the path instead of being sent as a parameter; for
        // example, id 7 gives BANNER_CLICK followed by 7.
        return RxHttp.get(NetUrl.BANNER_CLICK + id)
                .toParser(object : ResponseParser<String>() {})
    }

    /**
     * 消息列表
     */
    fun getNoticePage(
        schoolId: String,
        limit: Int,
        page: Int,
        type: Int?,
        order: String,
        orderField: String,
    ): IAwait<ApiPagerResponse<NoticeBean>> {
        // The caller supplies paging and sort order, and the reply is decoded as an
        // ApiPagerResponse of NoticeBean.
        return RxHttp.get(NetUrl.NOTICE_PAGE, TYPE)
                .add("schoolId", schoolId)
                .add("limit", limit)
                .add("page", page)
                .add("type", type)
                .add("order", order)
                .add("orderField", orderField)
                .toParser(object : ResponseParser<ApiPagerResponse<NoticeBean>>() {})
    }

    /**
     * 教师消息列表
     */
    fun getTeacherNoticePage(
        schoolId: String,
        limit: Int,
        page: Int,
        type: Int?,
        order: String,
        orderField: String,
    ): IAwait<HomeInfoBean> {
        // This takes the same parameters as getNoticePage but decodes the reply as HomeInfoBean,
        // not a pager response.
        return RxHttp.get(NetUrl.TEACHER_NOTICE_PAGE, TYPE)
                .add("schoolId", schoolId)
                .add("limit", limit)
                .add("page", page)
                .add("type", type)
                .add("order", order)
                .add("orderField", orderField)
                .toParser(object : ResponseParser<HomeInfoBean>() {})
    }

    /**
     * 阅读状态
     */
    fun readNotice(readState: Int, id: String): IAwait<Any> {
        // Unlike the notice queries, this is a JSON POST. The reply body is not typed, so callers
        // receive Any.
        return RxHttp.postJson(NetUrl.READ_NOTICE, TYPE)
                .add("readState", readState)
                .add("id", id)
                .toParser(object : ResponseParser<Any>() {})
    }

    /**
     * 获取未读状态
     */
    fun unreadNotice(schoolId: String): IAwait<Boolean> {
        // The reply is decoded as a single Boolean for the given school.
        return RxHttp.get(NetUrl.UNREAD_NOTICE, TYPE)
                .add("schoolId", schoolId)
                .toParser(object : ResponseParser<Boolean>() {})
    }

    /**
     * 获取未读状态(教师消息)
     */
    fun unreadTeacherNotice(schoolId: String): IAwait<Boolean> {
        // This works the same as unreadNotice but queries the teacher notice endpoint.
        return RxHttp.get(NetUrl.UNREAD_TEACHER_NOTICE, TYPE)
                .add("schoolId", schoolId)
                .toParser(object : ResponseParser<Boolean>() {})
    }
}
