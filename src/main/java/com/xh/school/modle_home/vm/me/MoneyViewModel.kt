/*
 * Wraps the teacher and student face-library calls and the wallet calls (opening, token, card
 * binding, signing) in rxHttpRequest blocks, and holds MutableLiveData fields for their results.
 * Each public method builds one block: onRequest names the call to run, loadingType and
 * loadingMessage set the loading display, and requestCode tags the request with a NetUrl constant.
 * The methods share no state apart from those fields, and this class enforces no order between
 * calls. synSignWallet is the one method here that writes a result into a field itself.
 */
package com.xh.school.modle_home.vm.me

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.bean.login.PushTokenBean
import com.xh.library.common.bean.login.SignBindBean
import com.xh.library.common.bean.login.TokenInfoBean
import com.xh.library.common.bean.me.money.FaceInfoBean
import com.xh.library.common.bean.me.money.OpenWalletBean
import com.xh.library.common.bean.me.money.SignWalletBean
import com.xh.library.common.data.repository.WalletRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.net.api.NetUrl

class MoneyViewModel : BaseViewModel() {
    /**
     * signBindInfo, signBindCode and signInfoData all hold SignBindBean, and openWalletData and
     * signWalletData both hold OpenWalletBean, so only the field a value sits in tells which
     * request it came from.
     */
    val openWalletData = MutableLiveData<OpenWalletBean>()
    val pushToken = MutableLiveData<PushTokenBean>()
    val teacherCode = MutableLiveData<String>()
    val tokenInfo = MutableLiveData<TokenInfoBean>()
    val signBindInfo = MutableLiveData<SignBindBean>()
    val signBindCode = MutableLiveData<SignBindBean>()
    val signInfoData = MutableLiveData<SignBindBean>()
    val signWalletData = MutableLiveData<OpenWalletBean>()
    val synSignWalletData = MutableLiveData<SignWalletBean>()

    //是否加入人脸识别库
    val faceLibraryStatusData = MutableLiveData<String>()

    //添加到人脸识别库
    val faceAddLibraryData = MutableLiveData<String>()

    //修改人脸识别库
    val faceUpdateLibraryData = MutableLiveData<String>()

    //查询人脸
    val faceInfoLibraryData = MutableLiveData<FaceInfoBean?>()

    //删除人脸
    val faceDelLibraryData = MutableLiveData<String>()

    //查询人脸状态
    fun faceLibraryStatus(schoolId: String) {
        // Teacher face requests use the NetUrl codes ending in _T, and the student variants below
        // use the codes without that suffix.
        rxHttpRequest {
            onRequest = {
                teacherFaceLibraryStatus(schoolId)
            }

            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.FACE_LIBRARY_STATUS_T
        }
    }

    //添加人脸识别库
    fun faceAddLibrary(schoolId: String, faceUrl: String) {
        rxHttpRequest {
            onRequest = {
                teacherFaceAddLibrary(schoolId, faceUrl)
            }

            loadingType = 1
            // Add and update show the "verifying" message, while lookups, deletes and wallet calls
            // show the generic loading message.
            loadingMessage = "验证中....."
            // faceUpdateLibrary sends this same FACE_LIBRARY_ADD_T code, so add and update carry
            // the same requestCode.
            requestCode = NetUrl.FACE_LIBRARY_ADD_T
        }

    }

    /**
     * Student counterpart of faceAddLibrary, which also passes objId through to
     * studentFaceAddLibrary.
     */
    fun faceAddLibraryForStudent(schoolId: String, faceUrl: String, objId: String) {
        rxHttpRequest {
            onRequest = {
                studentFaceAddLibrary(schoolId, faceUrl, objId)
            }

            loadingType = 1
            loadingMessage = "验证中....."
            // faceUpdateLibraryForStudent also uses FACE_LIBRARY, so student add and update carry
            // the same requestCode.
            requestCode = NetUrl.FACE_LIBRARY
        }
    }

    //修改人脸识别库请求
    fun faceUpdateLibrary(faceUrl: String, id: String, schoolId: String) {
        // The parameter order here is faceUrl, id, schoolId, unlike faceAddLibrary, which takes
        // schoolId first, and because all three are Strings the compiler won't catch a swap.
        rxHttpRequest {
            onRequest = {
                teacherFaceUpdateLibrary(faceUrl, id, schoolId)
            }

            loadingType = 1
            loadingMessage = "验证中....."
            requestCode = NetUrl.FACE_LIBRARY_ADD_T
        }
    }

    fun faceUpdateLibraryForStudent(faceUrl: String, id: String, schoolId: String, objId: String) {
        rxHttpRequest {
            onRequest = {
                studentFaceUpdateLibrary(faceUrl, id, schoolId, objId)
            }

            loadingType = 1
            loadingMessage = "验证中....."
            requestCode = NetUrl.FACE_LIBRARY
        }
    }


    /**
     * The teacher lookup is keyed by schoolId, while faceInfoLibraryForStudent below is keyed by
     * studentId.
     */
    fun faceInfoLibrary(schoolId: String) {
        rxHttpRequest {
            onRequest = {
                teacherFaceInfoLibrary(schoolId)
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.FACE_LIBRARY_INFO_T
        }
    }

    fun faceInfoLibraryForStudent(studentId: String) {
        rxHttpRequest {
            onRequest = {
                studentFaceInfoLibrary(studentId)
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.FACE_LIBRARY_INFO
        }
    }

    /**
     * Deletes by record id alone, with no schoolId, unlike add and update.
     */
    fun faceDelLibrary(id: String) {
        rxHttpRequest {
            onRequest = {
                teacherFaceDelLibrary(id)
            }

            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.FACE_DEL_LIBRARY_T
        }
    }

    fun faceDelLibraryForStudent(id: String) {
        rxHttpRequest {
            onRequest = {
                studentFaceDelLibrary(id)
            }

            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.FACE_LIBRARY_DEL
        }
    }


    //开通钱包
    fun openWallet(schoolId: String) {
        rxHttpRequest {
            onRequest = {
                loadOpenWallet(schoolId)
            }

            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.OPEN_WALLET
        }
    }

    //获取钱包token
    fun getMoneyToken(
        trptCustNo: String,
        macAdr: String,
        lgt: String,
        ltt: String,
        ipv4Adr: String,
        appPackSign: String,
        appPackName: String
    ) {
        // All seven Strings go to loadMoneyToken in the order they are declared, so swapping
        // similar pairs such as lgt and ltt compiles without error.
        rxHttpRequest {
            onRequest = {
                loadMoneyToken(
                    trptCustNo,
                    macAdr,
                    lgt,
                    ltt,
                    ipv4Adr,
                    appPackSign,
                    appPackName
                )
            }

            loadingType = 1
            loadingMessage = "正在加载中....."
            // getMoneyToken, getTeacherCode and getTokenInfo all send USER_TEACHER_INFO, so these
            // three share one requestCode.
            requestCode = NetUrl.USER_TEACHER_INFO
        }
    }

    //获取老师的code
    fun getTeacherCode(schoolId: String) {
        rxHttpRequest {
            onRequest = {
                loadTeacherCode(schoolId)
            }

            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.USER_TEACHER_INFO
        }
    }

    //获取钱包信息
    fun getTokenInfo(trptCustNo: String, txVldRelaid: String) {
        rxHttpRequest {
            onRequest = {
                loadTokenInfo(trptCustNo, txVldRelaid)
            }

            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.USER_TEACHER_INFO
        }
    }

    //绑卡
    fun getSignBind(bankCard: String, mobile: String, code: String, signType: Int) {
        rxHttpRequest {
            onRequest = {
                loadSignBind(bankCard, mobile, code)
            }

            loadingType = 1
            loadingMessage = "正在加载中....."
            // getSignBindCode below also sends SIGN_BIND, so binding the card and requesting its
            // SMS code carry the same requestCode.
            requestCode = NetUrl.SIGN_BIND
        }
    }

    //获取绑卡短信
    fun getSignBindCode(bankCard: String, mobile: String, signType: Int) {
        rxHttpRequest {
            // In this call, signType is passed on as the third argument, after bankCard and
            // mobile.
            onRequest = {
                loadSignBindCode(bankCard, mobile,signType)
            }

            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.SIGN_BIND
        }
    }

    //查询签约信息
    fun findSignInfo() {
        rxHttpRequest {
            onRequest = {
                loadSignInfo()
            }

            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.FIND_SIGN_INFO
        }
    }

    //签约钱包
    fun signWallet(schoolId: String) {
        // signWallet tags its request with SIGN_WALLET, and synSignWallet below uses
        // SYN_SIGN_WALLET and stores its own result.
        rxHttpRequest {
            onRequest = {
                loadSignWallet(schoolId)
            }

            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.SIGN_WALLET
        }
    }

    //同步签约
    fun synSignWallet(schoolId: String) {
        rxHttpRequest {
            // The request block waits for the repository result with await and then sets it into
            // synSignWalletData; if await throws, the assignment is skipped and the field keeps
            // its old value.
            onRequest = {
                synSignWalletData.value = WalletRepository.synSignWallet(schoolId).await()
            }

            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.SYN_SIGN_WALLET
        }
    }
}
