/*
 * Backs a friends screen: each public method starts one request through rxHttpRequest, awaits a
 * repository call inside setOnRequest and stores the result in the matching LiveData for
 * observers. Each block also sets loadingType, loadingMessage and a requestCode from NetUrl. The
 * LiveData fields are the only state, and every new response overwrites the previous value.
 */
package com.xh.school.modle_home.vm.me

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.bean.KeyValueBean
import com.xh.library.common.bean.me.friend.FriendBean
import com.xh.library.common.data.repository.StudentRepository
import com.xh.library.common.data.repository.UserInfoRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.ApiPagerResponse

class FriendViewModel : BaseViewModel(){


    //下拉框集合
    val relationshipComboxData = MutableLiveData<MutableList<KeyValueBean>>()

    //好友分页列表
    val userPageData = MutableLiveData<ApiPagerResponse<FriendBean>>()

    //添加好友
    val addUserData= MutableLiveData<String>()

    //删除好友
    val deleteUserData=MutableLiveData<String>()

    //修改好友
    val updateUserData=MutableLiveData<String>()
    //关系下拉框
    fun relationshipCombox(gender: String){
     rxHttpRequest {

         setOnRequest {
             // Assigning value rather than calling postValue means this must run on the main
             // thread, as LiveData requires for setValue.
             relationshipComboxData.value= UserInfoRepository.relationshipCombox(gender).await()
         }
         loadingType=1
         loadingMessage="正在加载中....."
         requestCode=NetUrl.RELATIONSHIP_COMBOX

     }
    }

    //获取好友列表
    fun userPage(limit: Int,page:Int){
        rxHttpRequest {
            setOnRequest {
                // limit and page are passed through unchanged, and each page replaces the previous
                // value, so any appending of earlier pages is up to the observer.
                userPageData.value=StudentRepository.userPage(limit,page).await()
            }
            loadingType=1
            loadingMessage="正在加载中....."
            requestCode=NetUrl.USER_PAGE
        }
    }

    //添加用户
    fun addUser(mobile: String,name: String,relationshipId: String){
        rxHttpRequest {
            setOnRequest {
                addUserData.value=StudentRepository.addUser(mobile,name,relationshipId).await()
            }
            loadingType=1
            loadingMessage="正在加载中....."
            requestCode=NetUrl.ADD_USER
        }
    }

    //删除用户
    fun deleteUser(ids:MutableList<String>){
        rxHttpRequest {
            setOnRequest {
                // The whole id list goes to the repository in one call, and an empty list is
                // passed on as is.
                deleteUserData.value=StudentRepository.deleteUser(ids).await()
            }
            loadingType=1
            loadingMessage="正在加载中....."
            requestCode=NetUrl.ADD_USER
        }
    }

    //修改用户
    fun updateUser(mobile: String,name: String,relationshipId: String,userId:String,id:String){
        rxHttpRequest {
            setOnRequest {
                // userId and id are passed as separate arguments, unchanged, along with the new
                // mobile, name and relationshipId.
                updateUserData.value=StudentRepository.updateUser(mobile,name,relationshipId,userId,id).await()
            }
            loadingType=1
            loadingMessage="正在加载中....."
            requestCode=NetUrl.ADD_USER
        }
    }
}
