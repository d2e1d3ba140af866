/*
 * Edits the user's nickname in the same way as the real-name screen. The current nickname comes
 * from the "name" argument and is shown for editing. The next button submits the text to
 * MeMainViewModel under "nickName". When updateData emits after the base class's onRequestSuccess
 * hook, the screen toasts and pops itself.
 */
package com.xh.school.modle_home.ui.fragment.me.info

import android.os.Bundle
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.getDrawableExt
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toast
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.MeMainViewModel
import kotlinx.android.synthetic.main.fragment_main_me_update_name.*

class UpdateNameFragment : BaseVmFragment<MeMainViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_main_me_update_name

    // Receives the current nickname, even though the argument key is "name".
    private var name: String = ""

    private var isNext = false
    override fun initView(savedInstanceState: Bundle?) {

        arguments?.let {
            // Crashes with a NullPointerException when the arguments bundle lacks a "name" entry;
            // a missing bundle leaves name as "".
            name = it.getString("name")!!

        }

        et_phone.setText(name)

    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(btn_next, iv_del) {
            when (it.id) {
                R.id.btn_next ->{
                    // Whatever the field holds is submitted, including an empty string after
                    // iv_del clears it.
                    mViewModel.updateUserInfo("nickName",et_phone.text.toString() )
                }

                R.id.iv_del ->{
                    et_phone.setText("")
                }
            }
        }
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        // This observer is registered only inside onRequestSuccess, so it depends on the base
        // class calling that hook.
        mViewModel.updateData.observe(this,{

            toast("修改成功")

            // Passing true removes updateNameFragment together with anything above it, so back
            // navigation lands on the opener.
            nav().popBackStack(R.id.updateNameFragment,true)
        })


    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initBack("设置昵称")

        customToolbar.setWhiteTheme(
            getColorExt(R.color.white),
            getDrawableExt(R.drawable.ic_svg_back_black)
        )

        customToolbar.setCenterTitleColor(getColorExt(R.color.colorGray))

        // The bars stay shown with dark status-bar icons, and the toolbar is padded to sit under
        // the status bar.
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .titleBar(customToolbar)
            .init()

    }
}
