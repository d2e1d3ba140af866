/*
 * Builds RxHttp requests for managing a student's linked users and face-library records, each
 * returning an IAwait whose body is read by a dedicated ResponseParser subclass from this package.
 * The object holds no mutable state; the only shared value is TYPE, passed to every request as the
 * URL format argument. Calls are independent and need no order.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.bean.me.friend.FriendBean
import com.xh.library.common.bean.me.money.FaceInfoBean
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.ApiPagerResponse
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object StudentRepository {

    /**
     * Supplied as RxHttp's URL format argument in every request below.
     */
    const val TYPE = "student/"

    /**
     * 学生信息
     */
    fun userPage(limit: Int, page: Int): IAwait<ApiPagerResponse<FriendBean>> {
        // Paging values go out as query parameters; the body becomes a paged FriendBean response.
        return RxHttp.get(NetUrl.USER_PAGE, TYPE)
            .add("limit", limit)
            .add("page", page)
            .toParser(UserPageResponseParser())
    }

    /**
     * 添加学生信息
     */
    fun addUser(mobile: String, name: String, relationshipId: String): IAwait<String> {
        // ADD_USER is shared by add, delete and update; the HTTP verb (POST here) selects the
        // operation.
        return RxHttp.postJson(NetUrl.ADD_USER, TYPE)
            .add("mobile", mobile)
            .add("name", name)
            .add("relationshipId", relationshipId)
            .toParser(AddUserResponseParser())
    }

    /**
     * 删除学生信息
     */
    fun deleteUser(ids: MutableList<String>): IAwait<String> {
        // The ids are sent as a bare JSON array body, not wrapped in an object.
        return RxHttp.deleteJsonArray(NetUrl.ADD_USER, TYPE).addAll(ids)
            .toParser(DeleteUserResponseParser())
    }

    /**
     * 更新学生信息
     */
    fun updateUser(mobile: String, name: String, relationshipId: String, userId: String, id: String): IAwait<String> {
        // Same URL as addUser but PUT, carrying both userId and id alongside the edited fields.
        return RxHttp.putJson(NetUrl.ADD_USER, TYPE)
            .add("mobile", mobile)
            .add("name", name)
            .add("relationshipId", relationshipId)
            .add("userId", userId)
            .add("id", id)
            .toParser(UpdateUserResponseParser())
    }

    /**
     * 增加人脸
     */
    fun faceAddLibrary(schoolId: String, faceUrl: String, objId: String): IAwait<String> {
        // POST to FACE_LIBRARY creates a face record; faceUpdateLibrary reuses this URL with PUT.
        return RxHttp.postJson(NetUrl.FACE_LIBRARY, TYPE)
            .add("schoolId", schoolId)
            .add("faceUrl", faceUrl)
            .add("objId", objId)
            .toParser(FaceAddLibraryResponseParser())
    }

    /**
     * 更新人脸
     */
    fun faceUpdateLibrary(faceUrl: String, id: String, schoolId: String, objId: String): IAwait<String> {
        // PUT to the same URL as faceAddLibrary, with the record id added.
        return RxHttp.putJson(NetUrl.FACE_LIBRARY, TYPE)
            .add("faceUrl", faceUrl)
            .add("id", id)
            .add("schoolId", schoolId)
            .add("objId", objId)
            .toParser(FaceUpdateLibraryResponseParser())
    }

    /**
     * 人脸信息
     */
    fun faceInfoLibrary(studentId: String): IAwait<FaceInfoBean> {
        // Looks up by studentId as a query parameter on a separate info URL.
        return RxHttp.get(NetUrl.FACE_LIBRARY_INFO, TYPE)
            .add("studentId", studentId)
            .toParser(FaceInfoLibraryResponseParser())
    }
    /**
     * 删除人脸
     */
    fun faceDelLibrary(id: String): IAwait<String> {
        // Unlike the other face calls, sends id as a form field on its own delete URL.
        return RxHttp.deleteForm(NetUrl.FACE_LIBRARY_DEL, TYPE)
            .add("id", id)
            .toParser(FaceDelLibraryResponseParser())
    }
}
