/*
 * Builds a settings screen that shows the app version, binds a notification switch to CacheUtil,
 * and sends taps on six views to one click handler that dispatches by view id. That handler can
 * check for updates through XUpdate, show either agreement, clear cached files, log out or open
 * the about page. The isUserAgreement flag is the state shared between the click handler and the
 * getProtocolData observer: the click sets it, then the observer reads it to pick the dialog
 * title. The observer is registered in onRequestSuccess, so a protocol response is only displayed
 * after that has run.
 */
package com.xh.school.modle_home.ui.fragment.me

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.FileUtils as BlankjFileUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.utils.PictureFileUtils
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.ext.getAppVersion
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.toast
import com.xh.library.common.util.CacheUtil
import com.xh.library.common.util.FileUtils
import com.xh.library.net.api.NetUrl
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.MeMainViewModel
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.proxy.IUpdateProxy
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker

class MeSetFragment : BaseVmFragment<MeMainViewModel>() {

    override fun getLayoutId() = R.layout.fragment_me_set

    override fun initView(savedInstanceState: Bundle?) {

        // The label is "当前版本 V" followed by whatever getAppVersion returns for mActivity.
        requireView().findViewById<TextView>(R.id.tv_version).text = "当前版本 V${getAppVersion(mActivity)}"
        // The stored value is applied before the listener is attached, so setting the initial
        // state does not write it straight back to CacheUtil.
        requireView().findViewById<SwitchButton>(R.id.switchBtn).isChecked = CacheUtil.isReceiveNotifications
        // After setup, every toggle saves the new checked state right away.
        requireView().findViewById<SwitchButton>(R.id.switchBtn).setOnCheckedChangeListener { _, isChecked ->
            CacheUtil.isReceiveNotifications = isChecked
        }
    }

    /**
     * Starts as true, so a protocol response that arrives before any agreement tap is titled as
     * the user agreement.
     */
    private var isUserAgreement = true

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        // Only the "1" protocol request is made here, so a response normally arrives with
        // isUserAgreement still true.
        mViewModel.getProtocolData.observe(this, {
            // mActivity!! throws if the activity reference is null when the LiveData emits.
            if (isUserAgreement) FileUtils.showAgreement(mActivity!!, "用户协议", it.content)
            else FileUtils.showAgreement(mActivity!!, "用户信息隐私协议", it.content)
        })
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(
            requireView().findViewById<Button>(R.id.btn_submit),
            requireView().findViewById<LinearLayout>(R.id.ll_clear),
            requireView().findViewById<LinearLayout>(R.id.ll_agreement1),
            requireView().findViewById<LinearLayout>(R.id.ll_agreement2),
            requireView().findViewById<LinearLayout>(R.id.ll_version),
            requireView().findViewById<LinearLayout>(R.id.ll_about),
        ) {
            // There is no else branch, so ids not listed here do nothing.
            when (it.id) {
                R.id.ll_version -> {
                    // The base address comes from the xh.base.url system property when it is set,
                    // and from the built-in default otherwise.
                    val host = System.getProperty("xh.base.url") ?: "https://api.school-app.example/api/"
                    // This URL has no query string and is kept when the role is null or its type
                    // is neither 1 nor 2.
                    var url = "${host}app/update/${NetUrl.UPDATE_INFO}"

                    val roleResult = appViewModel.role.value

                    // the update channel depends on the role type; other types get no query
                    if (roleResult != null) {
                        // For example, type 2 replaces the URL with the same path plus
                        // appId=YOUR_APP_ID_2&status=4.
                        when (roleResult.type) {
                            1 -> {
                                url = "${host}app/update/${NetUrl.UPDATE_INFO}?appId=YOUR_APP_ID_1&status=4"
                            }
                            2 -> {
                                url = "${host}app/update/${NetUrl.UPDATE_INFO}?appId=YOUR_APP_ID_2&status=4"
                            }
                        }
                    }
                    XUpdate.newBuild(mActivity)
                        .updateUrl(url)
                        .updateChecker(object : DefaultUpdateChecker() {
                            override fun onBeforeCheck() {
                                super.onBeforeCheck()
                            }

                            override fun onAfterCheck() {
                                super.onAfterCheck()
                            }

                            // Only the "no update" case gets a toast here. A parse exception is
                            // printed and swallowed, so a bad response cannot crash the click.
                            override fun processCheckResult(result: String, updateProxy: IUpdateProxy) {
                                super.processCheckResult(result, updateProxy)
                                try {
                                    val json = updateProxy.parseJson(result)
                                    if (!json.isHasUpdate) {
                                        toast("当前已是最新版本")
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        })
                        .update()
                }
                R.id.ll_agreement1 -> {
                    isUserAgreement = true
                    // The result comes back through the getProtocolData observer, which reads
                    // isUserAgreement as true.
                    mViewModel.getProtocol("1")
                }
                R.id.ll_agreement2 -> {
                    isUserAgreement = false
                    // The privacy text is read locally from the yszc.txt asset, with no request.
                    // Of the three callbacks, only the second does anything: it stores that the
                    // agreement was accepted.
                    FileUtils.askAgreement(requireActivity(), FileUtils.readAssetText("yszc.txt", requireActivity()), "用户信息隐私协议", false, {

                    }, {
                        CacheUtil.setAgreement(true)
                    }, {

                    })
                }
                // After confirmation, this deletes the picture selector's cache and everything in
                // the "audio" disk directory.
                R.id.ll_clear -> {
                    showDialogMessage(
                        "确认清理缓存?",
                        positiveButtonText = "确定",
                        positiveAction = {
                            PictureFileUtils.deleteAllCacheDirFile(mActivity)
                            BlankjFileUtils.deleteAllInDir(FileUtils.getDiskFileDir(mActivity, "audio"))
                            toast("已清理")
                        },
                        negativeButtonText = "取消",
                        negativeAction = {}
                    )
                }
                // Logging out clears the login flag and the saved password but writes the rest of
                // the cached user back. setUser is called even when getUser returned null.
                R.id.btn_submit -> {
                    showDialogMessage(
                        "确认退出",
                        positiveButtonText = "确定",
                        positiveAction = {
                            CacheUtil.setIsLogin(false)
                            val user = CacheUtil.getUser()
                            if (user != null) {
                                user.pwd = null
                                // The in-memory userinfo password is cleared only when a cached
                                // user exists.
                                appViewModel.userinfo.value?.pwd = null
                            }
                            CacheUtil.setUser(user)

                            nav().navigateAnim(R.id.action_meSetFragment_to_loginFragment, null, R.id.loginFragment)
                        },
                        negativeButtonText = "取消",
                        negativeAction = {}
                    )
                }
                R.id.ll_about -> {
                    nav().navigateAnim(R.id.action_meSetFragment_to_meAboutUsFragment, null, R.id.AboutUsFragment)
                }
            }
        }
    }

    /**
     * titleBar lets ImmersionBar offset the toolbar below the status bar. The status bar stays
     * shown and uses dark icons.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).initBack("关于我们")
        with(ImmersionBar.with(this)) {
            statusBarDarkFont(true)
            hideBar(BarHide.FLAG_SHOW_BAR)
            titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
            init()
        }
    }
}
