/*
 * Keeps a building company record in LiveData and sends it with rxHttpRequest blocks. Before the
 * request is sent, buildingCompanyAdd writes the current user's id from appViewModel onto that
 * record, then waits for AuthRepository to submit it.
 */
package com.xh.school.modle_home.vm

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.base.appViewModel
import com.xh.library.common.bean.BuildingCompanyListResult
import com.xh.library.common.core.databinding.BooleanObservableField
import com.xh.library.common.data.repository.AuthRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.net.api.NetUrl

class EnterpriseInfoViewModel : BaseViewModel() {
    val data = MutableLiveData<BuildingCompanyListResult>()
    var ishas: BooleanObservableField =  BooleanObservableField(true)

    fun updateUserInfo() {
        rxHttpRequest {
            onRequest = {
            }
            loadingType = 3
            intentData = "修改成功"
            requestCode = NetUrl.UPDATE_USER_INFO
        }
    }


    /**
     * The caller must set data before calling this, because both steps read it with !!. user_id
     * becomes null if appViewModel has no user info loaded.
     */
    fun buildingCompanyAdd() {
        rxHttpRequest {
            onRequest = {
                data.value!!.user_id = appViewModel.userinfo.value?.id
                AuthRepository.buildingCompanyAdd(data.value!!).await()
            }
            loadingType = 3
            intentData = "添加成功"
            requestCode = NetUrl.UPDATE_USER_INFO
        }
    }
}
