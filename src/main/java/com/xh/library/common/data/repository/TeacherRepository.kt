/*
 * Builds the network requests for teacher-side endpoints: listing a teacher's classes one page at
 * a time, checking and managing the school's face library, and binding an IC card. Each function
 * creates an RxHttp request with its HTTP verb, adds the parameters and returns an IAwait. The
 * IAwait is parsed through an anonymous ResponseParser subclass typed with the expected result, so
 * nothing is sent until the caller awaits it. Adding and updating a face share one URL constant
 * and differ only by POST versus PUT.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.bean.me.grade.GradeBean
import com.xh.library.common.bean.me.money.FaceInfoBean
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.ApiPagerResponse
import com.xh.library.net.parser.ResponseParser
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * Holds no state, so every call is independent. GET requests and the face info lookup carry their
 * parameters in the query string. postJson and putJson send theirs as a JSON body, and deleteForm
 * sends the id as a form field.
 */
object TeacherRepository {
    /**
     * Passed to every RxHttp builder here as the format argument for the NetUrl constant. Changing
     * it changes the path of every teacher request at once.
     */
    const val TYPE = "teacher/"

    //教师班级列表
    fun myClassPage(schoolId: String,limit:Int,page:Int,order:String?,orderField:String?): IAwait<ApiPagerResponse<GradeBean>> =
        RxHttp.get(NetUrl.MY_CLASSPAGE_T, TYPE)
                .add("schoolId", schoolId)
                .add("limit", limit)
                .add("page", page)
                .add("order", order)
                .add("orderField", orderField)
                .toParser(object : ResponseParser<ApiPagerResponse<GradeBean>>() {})

    //当前学校人脸库信息
    fun faceLibraryStatus(schoolId: String): IAwait<String> =
        RxHttp.get(NetUrl.FACE_LIBRARY_STATUS_T, TYPE)
                .add("schoolId", schoolId)
                .toParser(object : ResponseParser<String>() {})

    //添加人脸
    fun faceAddLibrary(schoolId: String,faceUrl:String): IAwait<String> =
        RxHttp.postJson(NetUrl.FACE_LIBRARY_ADD_T, TYPE)
            .add("schoolId", schoolId)
            .add("faceUrl", faceUrl)
            .toParser(object : ResponseParser<String>() {})
    //更新人脸
    fun faceUpdateLibrary(faceUrl:String, id:String, schoolId:String): IAwait<String> =
        RxHttp.putJson(NetUrl.FACE_LIBRARY_ADD_T, TYPE)
            .add("faceUrl", faceUrl)
            .add("id", id)
            .add("schoolId", schoolId)
            .toParser(object : ResponseParser<String>() {})

     //人脸信息
    fun faceInfoLibrary(schoolId: String): IAwait<FaceInfoBean> =
        RxHttp.get(NetUrl.FACE_LIBRARY_INFO_T, TYPE)
            .add("schoolId", schoolId)
            .toParser(object : ResponseParser<FaceInfoBean>() {})
    //删除人脸
    fun faceDelLibrary(id:String): IAwait<String> =
        RxHttp.deleteForm(NetUrl.FACE_DEL_LIBRARY_T, TYPE)
            .add("id", id)
            .toParser(object : ResponseParser<String>() {})
    //IC卡号绑定
    fun teacherCard(icNo:String,schoolId:String): IAwait<String> =
        RxHttp.putJson(NetUrl.TEACHER_CARD_T, TYPE)
            .add("icNo", icNo)
            .add("schoolId", schoolId)
            .toParser(object : ResponseParser<String>() {})
}
