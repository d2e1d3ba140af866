package com.xh.library.common.bean.me.grade

/**
 * 班级考勤（内容未被读取）
 */
class ClassAttBean
