/*
 * Loads a school's menu list and submits a user's menu choice. Each goes through rxHttpRequest
 * with its own requestCode and publishes its result to LiveData that the screen observes.
 */
package com.xh.school.modle_home.vm.controller

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.bean.controller.MenuType
import com.xh.library.common.data.repository.MenuRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.net.api.NetUrl

class ControllerViewModel : BaseViewModel() {
    //学校功能列表
    var menuListData: MutableLiveData<List<MenuType>> = MutableLiveData()
    /**
     * Typed Any, so the repository's result is stored with no specific type. It is set only after
     * menuUserAdd's awaited call returns.
     */
    var menuUserAddData: MutableLiveData<Any> = MutableLiveData()

    fun getMenuList(schoolId: String) {
        rxHttpRequest {
            onRequest = {
                menuListData.value = MenuRepository.menuSchoolList(schoolId).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.MENU_SCHOOL_LIST
        }
    }
    /**
     * schoolIconIdList is sent together with schoolId in a single repository call. Both requests
     * in this class show the same loading message.
     */
    fun menuUserAdd(schoolId: String,schoolIconIdList: List<String>) {
        rxHttpRequest {
            onRequest = {
                menuUserAddData.value = MenuRepository.menuUserAdd(schoolId,schoolIconIdList).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.MENU_USER_ADD
        }
    }


}
