/*
 * Holds one page of a list and answers what a list screen needs to know: whether it is empty,
 * whether it is the first page, and whether more pages remain.
 */
package com.xh.library.net.entity.base

import java.io.Serializable

/**
 * 分页数据：服务器只返回 list 和 total，page 和 limit 由客户端在展示前写入
 */
class ApiPagerResponse<T>(
    var list: List<T> = arrayListOf(),
    var page: Int = 1,
    var limit: Int = 10,
    var total: Int = 0
) : Serializable {
    @JvmName("page")
    fun setPage(page: Int) { this.page = page }

    @JvmName("limit")
    fun setLimit(limit: Int) { this.limit = limit }

    fun isEmpty() = list.isEmpty()

    fun isRefresh() = page == 1

    /**
     * For example, page 2 with limit 10 and total 25 gives 20 < 25, so more remain. Page 3 gives
     * 30, which ends paging.
     */
    fun hasMore() = page * limit < total
}
