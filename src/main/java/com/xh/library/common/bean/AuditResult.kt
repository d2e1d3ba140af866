/*
 * Holds one audit record as an immutable data class; every field has a default, so a no-argument
 * instance comes pre-filled with sample values.
 */
package com.xh.library.common.bean

/**
 * Data class equality, hashCode, copy and toString use all twelve fields; id is nullable yet
 * defaults to 0.
 */
data class AuditResult(
    val id: Long? = 0,                        //ID
    val relationship: String = "父亲",        //学生与登记人关系
    val studentName: String = "张三",         //学生姓名
    val studentSex: String = "男",             //学生性别
    val username: String = "张大山",          //用户姓名
    val userPhone: String = "13800000000",     //用户手机号
    val typeName: String = "新生",            //登记类型
    val type: Int = 1,                         //登记类型编号
    val auditTime: String = "2021-09-10",      //审核时间
    val state: Int = 0,                        //审核状态
    val register_type: String = "家长",        //登记类型
    val register_time: String = "2021.10.25"  //登记时间
)
