/*
 * Holds app-wide state as UnPeekLiveData fields for user, role, school, school list, permission
 * menu types, theme colour and transition animation. User, colour, animation and role are seeded
 * from CacheUtil and SettingUtil at construction, and the other fields start unset.
 */
package com.xh.library.common.core.viewmodel

import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.base.appContext
import com.xh.library.common.bean.RoleResult
import com.xh.library.common.bean.UserBean
import com.xh.library.common.bean.controller.MenuType
import com.xh.library.common.bean.school.SchoolBean
import com.xh.library.common.core.livedata.UnPeekLiveData
import com.xh.library.common.util.CacheUtil
import com.xh.library.common.util.SettingUtil

/**
 *
 * APP全局的ViewModel
 * 这里存放了设置,用户信息等
 */
class AppViewModel : BaseViewModel() {

    /**
     * 用户信息
     */
    var userinfo = UnPeekLiveData<UserBean>().apply {
        // Seeded once from the cached user when the view model is created.
        value = CacheUtil.user
    }

    //    role
    var role = UnPeekLiveData<RoleResult>()

    //    学校
    var school = UnPeekLiveData<SchoolBean>()

    //    学校列表
    var schoolList = UnPeekLiveData<List<SchoolBean>>()

    //权限码
    var userPermission=UnPeekLiveData<List<MenuType>>()

    /**
     * app主题色
     */
    var appColor = UnPeekLiveData<Int>().apply {
        value = SettingUtil.getColor(appContext)
    }

    /**
     * app跳转动画
     */
    var appAnimation = UnPeekLiveData<Int>().apply {
        value = SettingUtil.getListMode()
    }

    init {
        // Runs after every property initializer above, so role is seeded in the same construction
        // pass.
        role.value = CacheUtil.role
    }

}
