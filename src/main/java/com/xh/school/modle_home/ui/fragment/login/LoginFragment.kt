/*
 * Drives the login screen: ClickProxy handlers are bound to the layout, the cached user is
 * restored, and an automatic login starts when CacheUtil.isLogin() holds and a stored password
 * exists. A loginData result stores the token and user id in CommonConstant, routes by
 * appViewModel.role type and writes the credentials back to CacheUtil.user. mark is shared between
 * userAgreement and the getProtocolData observer to choose the dialog title. isAvoidLogin flags an
 * automatic attempt so onRequestError can untick the agreement box.
 */
package com.xh.school.modle_home.ui.fragment.login

import android.os.Bundle
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatCheckBox

import com.blankj.utilcode.util.RegexUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.CommonConstant
import com.xh.library.common.base.BaseDbFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.bean.UserBean
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.toast
import com.xh.library.common.util.ApkUtil
import com.xh.library.common.util.CacheUtil
import com.xh.library.common.util.FileUtils
import com.xh.library.net.entity.base.LoadStatusEntity
import com.xh.school.modle_home.R
import com.xh.school.modle_home.databinding.FragmentLoginBinding
import com.xh.school.modle_home.vm.LoginRegisterViewModel

/**
 *
 *  @Description 登录
 *
 */

class LoginFragment : BaseDbFragment<LoginRegisterViewModel, FragmentLoginBinding>() {

    /**
     * true titles the next protocol result as the user agreement, false as the privacy agreement;
     * it must be set before getProtocol's result arrives.
     */
    private var mark : Boolean = true

    /**
     * Set only when initView starts an automatic login and cleared by the first request error.
     */
    private var isAvoidLogin : Boolean = false  //是否自动登录


    inner class ClickProxy{

        var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { view, isChecked ->
                mViewModel.isShowPwd.set(isChecked)
            }

        //清除账号
        fun clear(){
            mViewModel.userName.set("")
        }

        //登录
        fun login() = if (mViewModel.userName.get().isEmpty()) {
                toast("手机号不能为空")
            } else if (mViewModel.password.get().isEmpty()) {
                toast("密码不能为空")
            }else if (!requireView().findViewById<AppCompatCheckBox>(R.id.agreeCb).isChecked) {
                showDialogMessage("确定阅读并勾选用户协议", "温馨提示","确定",{
                    requireView().findViewById<AppCompatCheckBox>(R.id.agreeCb).isChecked = true
                },"取消",{
                    requireView().findViewById<AppCompatCheckBox>(R.id.agreeCb).isChecked = false
                })
            }else{ //登录
                    mViewModel.login()
                }

        //注册
        fun jumpRegister() = nav().navigateAnim(R.id.action_loginFragment_to_registerFragment)

        //忘记密码
        fun jumpForgotPwd(){
            // An empty field also fails this check, so the forgot-password screen always receives
            // a well-formed number.
            if (!RegexUtils.isMobileSimple(mViewModel.userName.get())) {
                toast("请输入正确的手机号")
                return
            }
            val nowBundle = Bundle()
            nowBundle.putString("userName", mViewModel.userName.get())
            nav().navigateAnim(R.id.action_loginFragment_to_forgetPwdFragment, nowBundle)
        }


        //微信登录
        fun wechatLogin(){
            toast("暂未开放,敬请期待")
        }

        //用户协议
        fun userAgreement(){
            mark = true
            mViewModel.getProtocol("1")
        }

        //隐私政策
        fun privateAgreement(){
            mark = false
            // Shows text read from an asset file, with no network request; only the second
            // callback acts, recording acceptance in CacheUtil.agreement.
            FileUtils.askAgreement(lifecycleActivity!!, FileUtils.readAssetText("yszc.txt", lifecycleActivity!!),"用户信息隐私协议",false,{ },{
                CacheUtil.agreement = true
            },{ })
        }

        fun jumpServer(){

        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        mDataBind.viewModel = mViewModel
        mDataBind.click = ClickProxy()
        // The cached user is published to appViewModel even when it is null.
        val userBean = CacheUtil.user
        appViewModel.userinfo.value = userBean
        mViewModel.appVersion.set(ApkUtil.getCurrentVersion(mActivity))
        if(userBean != null){
            if (userBean.mobile?.isNotEmpty() == true){
                mViewModel.userName.set(userBean.mobile)
                // The automatic path ticks the agreement box itself, because avoidLogin bypasses
                // the checks in login(); without a saved session the password field is cleared
                // instead.
                if (CacheUtil.isLogin()) { // 是否免登录
                    if (userBean.pwd?.isNotEmpty() == true){
                        isAvoidLogin = true
                        requireView().findViewById<AppCompatCheckBox>(R.id.agreeCb).isChecked = true
                        mViewModel.password.set(userBean.pwd)
                        mViewModel.avoidLogin()
                    }
                } else {
                    mViewModel.password.set("")
                }
            }

        }

        // Runs after the cache restore, so a non-empty "userName" argument overrides the cached
        // mobile number.
        arguments?.run {
            if (getString("userName")?.isNotEmpty() == true) {
                mViewModel.userName.set(getString("userName"))
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).apply {
            hideBar(BarHide.FLAG_SHOW_BAR)
            statusBarDarkFont(true)
            init()
        }
    }

    override fun onRequestSuccess() {

        mViewModel.loginData.observe(this) {
            // The entered credentials go into the cached bean, or a new UserBean, but are saved
            // only at the end of this observer.
            var bean = CacheUtil.user
            if(bean == null) bean = UserBean()
            bean.mobile = mViewModel.userName.get()
            bean.pwd = mViewModel.password.get()
            appViewModel.userinfo.value?.mobile = mViewModel.userName.get()
            appViewModel.userinfo.value?.pwd = mViewModel.password.get()
            // token and userId must be non-null in the response, or the !! operators throw
            // NullPointerException.
            CommonConstant.TOKEN = it.token!!
            CommonConstant.USER_ID = it.userId!!

            // Type 1 with visitor "1" goes to the tourist screen, otherwise home. Type 2 goes home
            // only when teacherHasSchool is "1". Any other or null type navigates nowhere, yet the
            // credentials are still cached.
            when(appViewModel.role.value?.type){
                1 -> {
                    if (it.visitor == "1"){
                        nav().navigate(R.id.action_loginFragment_to_loginTouristsFragment)
                    }else{
                        nav().navigate(R.id.action_loginFragment_to_homeFragment)
                    }
                }
                2 -> {
                    if (it.teacherHasSchool == "1"){
                        nav().navigate(R.id.action_loginFragment_to_homeFragment)
                    }else{
                        toast("当前您还未绑定学校,无法登录")
                    }
                }
            }
            CacheUtil.user = bean

        }

        mViewModel.getProtocolData.observe(this){
            // Reads mark as it is when the result arrives, so a second tap before the reply can
            // retitle the first result.
            if(mark){
                FileUtils.showAgreement(mActivity, "用户协议", it.content)
            }else{
                FileUtils.showAgreement(mActivity, "用户信息隐私协议", it.content)
            }
        }
    }

    override fun onRequestError(loadStatus: LoadStatusEntity) {
        super.onRequestError(loadStatus)
        // Clearing the flag keeps later manual login errors from unticking the box the user
        // ticked.
        if(isAvoidLogin){
            isAvoidLogin = false
            requireView().findViewById<AppCompatCheckBox>(R.id.agreeCb).isChecked = false
        }
    }

    override fun showToolBar(): Boolean {
        return false
    }
}
