package com.xh.library.net.api

/**
 * 在路径前加上 [NetUrl.BASE_TYPE] 占位符
 */
fun String.toUrl(): String = "%1\$s$this"
