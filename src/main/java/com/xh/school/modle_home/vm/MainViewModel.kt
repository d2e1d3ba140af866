/*
 * Loads one school's menu list from MenuRepository inside an rxHttpRequest block and puts the
 * result in menuListData2 for observers.
 */
package com.xh.school.modle_home.vm

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.bean.controller.MenuType
import com.xh.library.common.data.repository.MenuRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.net.api.NetUrl

class MainViewModel : BaseViewModel() {

    var menuListData2 = MutableLiveData<MutableList<MenuType>>()

    /**
     * menuListData2 is set only after await returns, so if the call throws, observers keep the
     * previous list.
     */
    fun getMenuList2(schoolId: String) {
        rxHttpRequest {
            onRequest = {
                //执行仓库方法
                menuListData2.value = MenuRepository.menuSchoolList2(schoolId).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.MENU_SCHOOL_LIST2
        }
    }
}
