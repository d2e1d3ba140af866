/*
 * Builds RxHttp requests for a head teacher's classes, class students, pending student audits,
 * parent registration info and courses, each returning an IAwait parsed by its own ResponseParser
 * subclass. The object is stateless apart from TYPE, which every request passes as its URL format
 * argument. Listing calls share the same paging and sorting parameters, while the audit and leave
 * calls modify data with PUT JSON bodies. Calls are independent and can be made in any order.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.bean.me.grade.GradeBean
import com.xh.library.common.bean.me.grade.GradeStudentBean
import com.xh.library.common.bean.me.grade.ParentRegistrationInfoBean
import com.xh.library.common.bean.me.teach.CourseBean
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.ApiPagerResponse
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object TeacherClassheadmasterRepository {

    /**
     * URL format argument shared by every request in this object.
     */
    const val TYPE = "teacher/classheadmaster/"

    /**
     * 班主任班级列表
     */
    fun myClassPage(schoolId: String, limit: Int, page: Int, order: String?, orderField: String?): IAwait<List<GradeBean>> {
        // Sends paging and sort parameters but parses the body as a plain GradeBean list rather
        // than a paged response.
        return RxHttp.get(NetUrl.MY_CLASSPAGE, TYPE)
            .add("schoolId", schoolId)
            .add("limit", limit)
            .add("page", page)
            .add("order", order)
            .add("orderField", orderField)
            .toParser(MyClassPageResponseParser())
    }

    /**
     * 班级下的学生列表
     */
    fun classStudentPage(classId: String, limit: Int, page: Int, order: String?, orderField: String?): IAwait<ApiPagerResponse<GradeStudentBean>> {
        // Scoped by classId; nullable order and orderField are forwarded as given, and the result
        // keeps paging data.
        return RxHttp.get(NetUrl.CLASS_STUDENTPAGE, TYPE)
            .add("classId", classId)
            .add("limit", limit)
            .add("page", page)
            .add("order", order)
            .add("orderField", orderField)
            .toParser(ClassStudentPageResponseParser())
    }

    /**
     * 审核中的学生列表
     */
    fun classAuditStudentPage(schoolId: String, limit: Int, page: Int, order: String?, orderField: String?): IAwait<ApiPagerResponse<GradeStudentBean>> {
        // Scoped by schoolId rather than classId, otherwise built like classStudentPage.
        return RxHttp.get(NetUrl.CLASS_AUDIT_STUDENTPAGE, TYPE)
            .add("schoolId", schoolId)
            .add("limit", limit)
            .add("page", page)
            .add("order", order)
            .add("orderField", orderField)
            .toParser(ClassAuditStudentPageResponseParser())
    }

    /**
     * 家长注册信息
     */
    fun parentRegistrationinfo(classId: String): IAwait<ParentRegistrationInfoBean> {
        // A single GET keyed by classId as a query parameter.
        return RxHttp.get(NetUrl.PARENT_REGISTRATIONINFO, TYPE)
            .add("classId",classId)
            .toParser(ParentRegistrationinfoResponseParser())
    }

    /**
     * 审核中的学生 同意/不同意
     */
    fun auditstudentschool(ids: List<Long>, state: String): IAwait<ParentRegistrationInfoBean> {
        // The whole ids list goes into one JSON body with state, so every listed student gets the
        // same decision in one request.
        return RxHttp.putJson(NetUrl.CLASS_AUDIT_STUDENT, TYPE)
            .add("ids",ids)
            .add("state",state)
            .toParser(AuditstudentschoolResponseParser())
    }

    /**
     * 学生离班
     */
    fun gradeStudentLeave(id: String): IAwait<ParentRegistrationInfoBean> {
        // PUT with only the record id in the JSON body; the reply is parsed as
        // ParentRegistrationInfoBean.
        return RxHttp.putJson(NetUrl.CLASS_STUDENT_LEAVE, TYPE)
            .add("id",id)
            .toParser(GradeStudentLeaveResponseParser())
    }
    /**
     * 班主任的课程列表
     */
    fun getCourseList(schoolId: String): IAwait<List<CourseBean>> {
        // Courses are looked up per school via a schoolId query parameter.
        return RxHttp.get(NetUrl.CLASS_COURSE_LIST, TYPE)
            .add("schoolId",schoolId)
            .toParser(GetCourseListResponseParser())
    }
    /**
     * 班主任的课程班级列表
     */
    fun getCourseClassList(schoolId: String,courseId: String): IAwait<List<GradeBean>> {
        // Narrows the class list to one course; both ids are required query parameters.
        return RxHttp.get(NetUrl.CLASS_COURSE_CLASS_LIST, TYPE)
            .add("schoolId",schoolId)
            .add("courseId",courseId)
            .toParser(GetCourseClassListResponseParser())
    }
}
