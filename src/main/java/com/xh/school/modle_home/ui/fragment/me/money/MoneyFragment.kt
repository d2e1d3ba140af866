/*
 * Drives the electronic wallet entry screen. initView hides every optional row and styles the
 * status badges by role type. It then shows the rows whose menu iconId appears in the user's
 * permissions, and role type 2 also starts the sign-status and face-status requests. Once
 * onRequestSuccess runs, the ViewModel's LiveData results update the badges or launch the
 * OpenBankCLT and FenrevexSDK flows. onBindViewClick starts those requests or navigates onward,
 * and isCertification carries the last known face status into the face screen. A request error
 * whose message mentions real-name verification opens a CertificateDialog before the base error
 * handling runs.
 */
package com.xh.school.modle_home.ui.fragment.me.money

import android.content.Context
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.pelratra.openbank.clt.OnCLTCallback
import com.pelratra.openbank.clt.OpenBankCLT
import com.fenrevex.sdk.FenrevexSDK
import com.fenrevex.sdk.IPayResultCallback
import com.fenrevex.sdk.openmbank.FENREVEXEvokeUtils
import com.xh.library.common.CommonConstant
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.bean.login.PushSDKBean
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.logD
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.showFailDialogAndDismiss
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.visible
import com.xh.library.common.util.GsonUtils
import com.xh.library.net.entity.base.LoadStatusEntity
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.fragment.me.money.dialog.CertificateDialog
import com.xh.school.modle_home.vm.me.MoneyViewModel
import org.json.JSONObject

/**
 * 功能：电子钱包入口页
 */
class MoneyFragment : BaseVmFragment<MoneyViewModel>() {
    /**
     * Set only by the faceLibraryStatusData observer: true for "1", false for "0", and unchanged
     * for any other value. It is passed to the face screen when ll_certification is clicked.
     */
    private var isCertification: Boolean = false
    override fun getLayoutId(): Int {
        return R.layout.fragment_me_money
    }

    /**
     * Every permission-gated row and its divider is hidden first, so only rows matched below end
     * up visible; a null permission list leaves them all hidden. Role type 2 gets the orange
     * badges and ic_walet_1 background, role type 1 gets the blue ones, and any other role keeps
     * the layout defaults.
     */
    override fun initView(savedInstanceState: Bundle?) {
        view!!.findViewById<LinearLayout>(R.id.ll_free).gone()
        view!!.findViewById<View>(R.id.line_free).gone()
        view!!.findViewById<LinearLayout>(R.id.ll_noninductive).gone()
        view!!.findViewById<View>(R.id.line_noninductive).gone()
        view!!.findViewById<LinearLayout>(R.id.ll_bill).gone()
        view!!.findViewById<View>(R.id.line_bill).gone()
        view!!.findViewById<LinearLayout>(R.id.ll_certification).gone()
        val role = appViewModel.role.value
        //根据角色修改样式
        if (role?.type == 2) {
            view!!.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#FF9B44"))
            view!!.findViewById<TextView>(R.id.tv_status).setBackgroundResource(R.drawable.shape_orange_4)
            view!!.findViewById<TextView>(R.id.tv_status_certification).setTextColor(Color.parseColor("#FF9B44"))
            view!!.findViewById<TextView>(R.id.tv_status_certification).setBackgroundResource(R.drawable.shape_orange_4)
            view!!.findViewById<View>(R.id.view_bg).setBackgroundResource(R.mipmap.ic_walet_1)


        } else if (role?.type == 1) {
            view!!.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#447CFF"))
            view!!.findViewById<TextView>(R.id.tv_status).setBackgroundResource(R.drawable.shape_blue_4)
            view!!.findViewById<TextView>(R.id.tv_status_certification).setTextColor(Color.parseColor("#447CFF"))
            view!!.findViewById<TextView>(R.id.tv_status_certification).setBackgroundResource(R.drawable.shape_blue_4)
            view!!.findViewById<View>(R.id.view_bg).setBackgroundResource(R.mipmap.bg_walet)
        }
        //根据权限显示或隐藏入口
        appViewModel.userPermission.value?.let { userPermission ->
            userPermission.forEach {
                // Each pair of iconIds reveals one row, and repeated matches only repeat the same
                // visible() call. The face entry also calls faceLibraryStatus once per matching
                // menu item.
                it.menuList.forEach { menu ->
                    when (menu.iconId) {

                        "1651131916180934658","1651395493412360194" -> {
                            //非感应支付
                            view!!.findViewById<LinearLayout>(R.id.ll_noninductive).visible()
                            view!!.findViewById<View>(R.id.line_noninductive).visible()

                        }
                        "1651395677852684289","1651132215004123138" -> {
                            view!!.findViewById<LinearLayout>(R.id.ll_free).visible()
                            view!!.findViewById<View>(R.id.line_free).visible()

                        }
                        //人脸认证入口仅对角色类型 2 显示
                        "1651132878387826689","1651395974381588482" -> if (appViewModel.role.value?.type == 2) {
                            view!!.findViewById<LinearLayout>(R.id.ll_certification).visible()
                            // Requires appViewModel.school to be set, because the !! throws if it
                            // is null. The result arrives through faceLibraryStatusData.
                            mViewModel.faceLibraryStatus(appViewModel.school.value!!.value)
                        } else {
                            view!!.findViewById<LinearLayout>(R.id.ll_certification).gone()
                        }

                    }
                }
            }
        }
        // Sign status is fetched only for role type 2, so for other roles tv_status keeps its
        // layout state.
        if (appViewModel.role.value?.type == 2) {
            mViewModel.synSignWallet(appViewModel.school.value!!.value)
        }
    }


    /**
     * Every refreshTeacherFaceStatus event re-queries the face status, so the certification badge
     * follows changes announced elsewhere in the app.
     */
    override fun initObserver() {
        super.initObserver()
        eventViewModel.refreshTeacherFaceStatus.observe(this){
            mViewModel.faceLibraryStatus(appViewModel.school.value!!.value)
        }


    }

    /**
     * The dialog appears only for a 500 error whose message contains the real-name phrase.
     * Confirming navigates to action_moneyFragment_to_addFragment4, and cancelling does nothing.
     * The base handler runs in every case, after the dialog is shown.
     */
    override fun onRequestError(loadStatus: LoadStatusEntity) {
        if (loadStatus.errorCode == 500 && loadStatus.errorMessage.contains("实名认证") == true) {
            val hintDialog = CertificateDialog(context, object : CertificateDialog.OnSureListener {
                override fun onSure() {
                    nav().navigate(R.id.action_moneyFragment_to_addFragment4)

                }

                override fun onCancel() {
                }
            })
            hintDialog.show()
        }


        super.onRequestError(loadStatus)
    }

    /**
     * All result observers are registered here rather than in initObserver, so none of these
     * LiveData results is rendered until this callback has run.
     */
    override fun onRequestSuccess() {
        mViewModel.openWalletData.observe(this) {
            try {
                // Passes the tokenUrl and appChaId from openWalletData to OpenBankCLT.start, and
                // the outcome is only logged. A thrown exception is caught and shown as a failure
                // dialog.
                OpenBankCLT.getInstance().start(
                    context,
                    it.tokenUrl,
                    it.appChaId,
                    object : OnCLTCallback {
                        override fun success(result: JSONObject) {
                            //支付成功回调
                            Log.i("TAG", "success:支付成功回调 " + GsonUtils.getGson().toJson(result))
                        }

                        override fun fail(error: JSONObject) {
                            //支付失败返回
                            Log.i("TAG", "fail:失败回调 " + GsonUtils.getGson().toJson(error))
                        }
                    })
            } catch (e: java.lang.Exception) {
                Log.e("TAG", "支付异常:$e")
                showFailDialogAndDismiss("支付异常")
            }
        }
        mViewModel.signWalletData.observe(this) {
            try {
                // Uses the same launch as the payment flow, but driven by signWalletData. Success
                // does not refresh tv_status, so the badge keeps its text until synSignWalletData
                // emits again.
                OpenBankCLT.getInstance().start(
                    context,
                    it.tokenUrl,
                    it.appChaId,
                    object : OnCLTCallback {
                        override fun success(result: JSONObject) {
                            //签约成功回调
                            Log.i("TAG", "success:签约成功回调 " + GsonUtils.getGson().toJson(result))
                        }

                        override fun fail(error: JSONObject) {
                            //签约失败返回
                            Log.i("TAG", "fail:签约失败回调 " + GsonUtils.getGson().toJson(error))
                        }
                    })
            } catch (e: java.lang.Exception) {
                Log.e("TAG", "签约异常:$e")
                showFailDialogAndDismiss("签约异常")
            }
        }
        mViewModel.synSignWalletData.observe(this) {
            view!!.findViewById<TextView>(R.id.tv_status).visibility = View.VISIBLE

            // A sign value of 0 shows the pending text and icon, and any other value counts as
            // signed. The ll_free click compares against the text set here.
            if (it.sign == 0) {
                //0 未签约
                view!!.findViewById<ImageView>(R.id.iv_status).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_status).text = "待签约"


            } else {
                view!!.findViewById<ImageView>(R.id.iv_status).visibility = View.GONE
                //已签约
                view!!.findViewById<TextView>(R.id.tv_status).text = "已签约"
            }

        }
        mViewModel.faceLibraryStatusData.observe(this) {
            view!!.findViewById<TextView>(R.id.tv_status_certification).visibility = View.VISIBLE

            // For a value other than "0" or "1", the badge stays visible with its previous text
            // and isCertification is unchanged; the code only shows a toast.
            if (it == "0") {
                //入库状态 0：未认证1：已认证
                view!!.findViewById<TextView>(R.id.tv_status_certification).text = "待认证"
                isCertification = false
            } else if (it == "1") {
                view!!.findViewById<TextView>(R.id.tv_status_certification).text = "已认证"
                isCertification = true
            } else {
                toast("人脸认证数据异常!")
            }
        }
        // Each pushToken emission first requests token info with its txVldRelaid. It then
        // initialises FenrevexSDK with the emitted svcUrl and shows it, and both the init and
        // result callbacks only log.
        mViewModel.pushToken.observe(this) {
            mViewModel.getTokenInfo(CommonConstant.USER_ID, it.txVldRelaid)


            FenrevexSDK.initPayNew(
                lifecycleActivity,
                810,
                2016,
                it.svcUrl
            ) {
                "------------------1>$it".logD()
            }
            // 支付结果
            FenrevexSDK.mIPayResultCallback = IPayResultCallback {
                "------------------>mIPayResultCallback:$it".logD()
            }

            FenrevexSDK.showForResult(lifecycleActivity)

        }
    }

    /**
     * setOnclickNoRepeat wires all six rows to one handler that dispatches by view id. Rows hidden
     * in initView cannot be tapped.
     */
    override fun onBindViewClick() {
        setOnclickNoRepeat(
            view!!.findViewById<LinearLayout>(R.id.ll_bag),
            view!!.findViewById<LinearLayout>(R.id.ll_integral),
            view!!.findViewById<LinearLayout>(R.id.ll_bill),
            view!!.findViewById<LinearLayout>(R.id.ll_free),
            view!!.findViewById<LinearLayout>(R.id.ll_noninductive),
            view!!.findViewById<LinearLayout>(R.id.ll_certification)
        ) {
            when (it.id) {
                R.id.ll_bag -> {
                    try {

                        // getEnvDataSdk is read twice: once to check that it is non-empty, then
                        // its string form is parsed by Gson into PushSDKBean to supply clientIp,
                        // appPackSign and appPackName.
                        if (FENREVEXEvokeUtils.getEnvDataSdk(lifecycleActivity).isNotEmpty()){
                            val pushSDKBean =
                                Gson().fromJson(FENREVEXEvokeUtils.getEnvDataSdk(lifecycleActivity).toString(), PushSDKBean::class.java)

                            // The token request is sent only when getWifiMac returns a non-null
                            // value, so a null MAC ends the click with no message. The two empty
                            // strings are passed as they are.
                            getWifiMac(requireContext())?.let { mac ->
                                mViewModel.getMoneyToken(
                                    CommonConstant.USER_ID, mac,
                                    "", "",pushSDKBean.clientIp,pushSDKBean.appPackSign,pushSDKBean.appPackName
                                )
                            }
                        }else{
                           ToastUtils.showLong("获取sdk失败")

                        }


                    } catch (e: Exception) {
                        // Any exception here, including a Gson parse failure, is only printed to
                        // standard output, and the user gets no feedback.
                        System.out.print("1234567890:" + e.message)

                    }


                }
                R.id.ll_integral -> {
                    toast("暂未开放,敬请期待")
                }
                R.id.ll_bill -> {
                    toast("暂未开放,敬请期待")
                }
                R.id.ll_free -> {
                    //签约
                    if ("已签约" == view!!.findViewById<TextView>(R.id.tv_status).text) {
                        toast("已签约,请不要重复签约")
                    } else {
                        mViewModel.signWallet(appViewModel.school.value!!.value)
                    }


                }
                R.id.ll_noninductive -> {
                    //非感应支付
                    nav().navigateAnim(R.id.action_moneyFragment_to_nonInductivePayFragment)

                }

                R.id.ll_certification -> {
                    //人脸认证
                    val bundle = Bundle()
                    // The face screen receives the status under the key isCertification. It stays
                    // false until faceLibraryStatusData reports "1".
                    bundle.putBoolean("isCertification", isCertification)
                    nav().navigateAnim(R.id.action_moneyFragment_to_faceWorkFragment, bundle)

                }
            }


        }
    }


    //获取本机Mac
    fun getWifiMac(context: Context): String? {
        // Reads the MAC from the current WiFi connection info. The cast assumes the system returns
        // a WifiManager for WIFI_SERVICE.
        val wifiManager: WifiManager =
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.connectionInfo.macAddress
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Sets the toolbar title and back action before ImmersionBar uses the same toolbar as the
        // title bar, with dark status-bar text.
        view!!.findViewById<CustomToolBar>(R.id.customToolbar).initBack("电子钱包")
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .titleBar(view!!.findViewById<CustomToolBar>(R.id.customToolbar))
            .init()
    }
}
