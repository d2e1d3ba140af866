package com.xh.library.common.bean

//展示的信息
data class Index(var typeName: String?, var list: MutableList<IndexItem>)
