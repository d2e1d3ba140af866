package com.xh.library.common.bean.login

/**
 * 注册结果（内容未被读取）
 */
class LoginBean
