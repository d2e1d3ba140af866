/*
 * Exposes the wallet-sync and real-name authentication requests to the UI as LiveData. Each public
 * method starts one request through rxHttpRequest, awaits the repository call inside onRequest,
 * and stores the result in the matching LiveData for the screen to observe. The ViewModel keeps no
 * other state, and its methods may be called in any order.
 */
package com.xh.school.modle_home.vm.me

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.bean.me.RealAuthBean
import com.xh.library.common.bean.me.money.SignWalletBean
import com.xh.library.common.data.repository.UserInfoRepository
import com.xh.library.common.data.repository.WalletRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.net.api.NetUrl

class RealNameAuthViewModel : BaseViewModel() {
    //实时信息
    val synSignWalletData = MutableLiveData<SignWalletBean>()
    /**
     * Filled by both realNameAuthentication and editRealNameAuth, so one observer receives both
     * the first submission and any later edit.
     */
    val realNameAuthenticationData = MutableLiveData<Any>()
    //原有信息
    val realAuthInfoData = MutableLiveData<RealAuthBean>()
    val editRealNameAuthenticationData = MutableLiveData<Any>()

   /**
    * App实时数据同步
    */
   fun synSignWallet(schoolId: String) {
       // The onRequest block awaits the repository result and assigns it to the LiveData. The
       // remaining settings set the loading display and tag the request with a NetUrl code.
       rxHttpRequest {
           onRequest = {
               synSignWalletData.value = WalletRepository.synSignWallet(schoolId).await()
           }
           loadingType = 1
           loadingMessage = "正在加载中....."
           requestCode = NetUrl.SYN_SIGN_WALLET
       }
   }


   /**
    * 实名认证
    */
   fun realNameAuthentication(
                              realName: String,
                              identityCard: String,
                              mobile: String,
                              imageCoin: String,
                              imageFlip: String) {
      rxHttpRequest {
          onRequest = {
              realNameAuthenticationData.value = UserInfoRepository.realNameAuth(
                  realName,identityCard,mobile,imageCoin,imageFlip).await()
          }
          loadingType = 1
          loadingMessage = "正在加载中....."
          requestCode = NetUrl.REAL_NAME_AUTH
      }
   }


    /**
     * 获取提交的实名认证信息
     */
    fun getRealNameAuth(
    ) {
        rxHttpRequest {
            onRequest = {
                realAuthInfoData.value = UserInfoRepository.getRealNameAuth().await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            // This is the same request code used by the submit and edit calls, so anything that
            // branches on requestCode alone cannot tell these three requests apart.
            requestCode = NetUrl.REAL_NAME_AUTH
        }
    }

    /**
     * 修改实名认证
     */
    fun editRealNameAuth(id: String,
                         realName: String,
                         identityCard: String,
                         mobile: String,
                         imageCoin: String,
                         imageFlip: String) {

        rxHttpRequest {
            onRequest = {
                realNameAuthenticationData.value = UserInfoRepository.editRealNameAuth(
                     id , realName, identityCard, mobile, imageCoin, imageFlip).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.REAL_NAME_AUTH
        }

    }


}
