/*
 * A confirmation screen shown after an operation completes, with two ways back to login. The
 * action button navigates to the login fragment and carries over any userName it received. The
 * back image pops the existing back stack to the login fragment instead.
 */
package com.xh.school.modle_home.ui.fragment.login

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.school.modle_home.R

class OperateSuccFragment : BaseVmFragment<BaseViewModel>() {

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun getLayoutId(): Int = R.layout.fragment_operate_success

    override fun onBindViewClick() {
        val btnOperate = requireView().findViewById<Button>(R.id.btn_operate)
        val imgBack = requireView().findViewById<AppCompatImageView>(R.id.img_back)
        // popBackStack with inclusive set to false keeps loginFragment itself on the stack, so
        // that existing instance is shown again rather than a new one.
        setOnclickNoRepeat(btnOperate,imgBack) {
            if (it.id == R.id.btn_operate){
                //返回登录页面
                val bundle = Bundle()
                // Without arguments the bundle stays empty, and with arguments but no key, a null
                // userName is put.
                if (arguments!=null){
                    bundle.putString("userName",arguments?.getString("userName"))
                }
                nav().navigateAnim(R.id.action_operateSuccFragment_to_loginFragment,bundle,R.id.loginFragment)
            }else if (it.id == R.id.img_back){
                //返回登录页面
                nav().popBackStack(R.id.loginFragment,false)
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)?.run {
            hideBar(BarHide.FLAG_SHOW_BAR)
            statusBarDarkFont(true)
            init()
        }
    }
}
