package com.xh.library.common.data.repository

import com.xh.library.common.bean.me.friend.FriendBean
import com.xh.library.net.entity.base.ApiPagerResponse
import com.xh.library.net.parser.ResponseParser

/**
 * The fixed type argument stays readable at runtime via the generic superclass.
 */
class UserPageResponseParser : ResponseParser<ApiPagerResponse<FriendBean>>()
