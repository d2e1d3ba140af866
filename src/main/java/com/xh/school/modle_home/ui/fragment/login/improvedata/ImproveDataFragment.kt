/*
 * Collects a user's real name and a gender choice, then asks ImproveDataViewModel to complete the
 * profile. initView caches the three option layouts and their check marks in parallel lists. A tap
 * on an option goes through setSelect, which keeps selectIndex and the visuals in step. The next
 * button copies the name and selectIndex into the view model, checks both, and calls
 * completeUserInfo only when the checks pass.
 */
package com.xh.school.modle_home.ui.fragment.login.improvedata

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.getDrawableExt
import com.xh.library.common.ext.getStringExt
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.setIsEnabled
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.visible
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.login.ImproveDataViewModel
import android.os.Bundle

/**
 * 完善资料
 */
class ImproveDataFragment : BaseVmFragment<ImproveDataViewModel>() {

    /**
     * Holds the chosen option: 0 is man, 1 is woman, 2 is secret and -1 means nothing is chosen.
     * The value indexes both lists below and is passed to the view model as the gender unchanged.
     */
    var selectIndex:Int = -1
    /**
     * Check-mark images for man, woman and secret, in that order. The list is null until initView
     * fills it, and setSelect applies !! to the layouts list, so setSelect must not run before
     * initView.
     */
    private var imgSelects: ArrayList<ImageView>? = null
    /**
     * Background layouts in the same order as imgSelects, so one index reaches both an option's
     * layout and its check mark.
     */
    private var layouts:ArrayList<ConstraintLayout>?=null
    override fun getLayoutId(): Int = R.layout.fragment_improve_data

    override fun initView(savedInstanceState: Bundle?) {
        imgSelects = arrayListOf(
            requireView().findViewById(R.id.img_select_man),
            requireView().findViewById(R.id.img_select_woman),
            requireView().findViewById(R.id.img_select_secret)
        )
        layouts = arrayListOf(
            requireView().findViewById(R.id.layout_man),
            requireView().findViewById(R.id.layout_woman),
            requireView().findViewById(R.id.layout_secret)
        )
        val btnNext = requireView().findViewById<Button>(R.id.btn_next)
        btnNext.setIsEnabled(arrayListOf(requireView().findViewById<EditText>(R.id.input_name)))

        requireView().findViewById<AppCompatImageView>(R.id.img_back).invalidate()
        // Fills the shared header's title and subtitle with this screen's own strings.
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = getStringExt(R.string.perfect_information)
        requireView().findViewById<TextView>(R.id.tv_subtitle).text = getStringExt(R.string.perfect_information_msg)
    }

    override fun onRequestSuccess() {
        mViewModel.completeUserInfoData.observe(this) {

        }
    }


    override fun onBindViewClick() {
        setOnclickNoRepeat(
            requireView().findViewById<ConstraintLayout>(R.id.layout_man),
            requireView().findViewById<ConstraintLayout>(R.id.layout_woman),
            requireView().findViewById<ConstraintLayout>(R.id.layout_secret),
            requireView().findViewById<Button>(R.id.btn_next),
            requireView().findViewById<AppCompatImageView>(R.id.img_back)
        ) {
            when (it.id) {
                R.id.layout_man -> {
                    setSelect(0)
                }
                R.id.img_back -> {
                    nav().navigateUp()
                }
                R.id.layout_woman -> {
                    setSelect(1)
                }
                R.id.layout_secret -> {
                    setSelect(2)
                }
                R.id.btn_next -> {
                    // Both values are stored before validation. The view model therefore holds the
                    // latest name and selection even when a toast stops the request.
                    mViewModel.realName.set(requireView().findViewById<EditText>(R.id.input_name).text.toString())
                    mViewModel.gender.set(selectIndex)

                   when {
                       // Gender is checked first. With selectIndex -1 and an empty name, only the
                       // gender prompt appears.
                       selectIndex!=0&&selectIndex!=1&&selectIndex!=2 -> {
                           toast("请先选择性别")
                       }
                       // realName was just set from a non-null string, so the !! holds here. Only
                       // emptiness is tested, so a name made only of spaces passes.
                       mViewModel.realName.get()!!.isEmpty() -> {
                           toast("请输入您的真实姓名")
                       }
                       else -> {
                           mViewModel.completeUserInfo()
                       }
                   }
                }
            }
        }
    }

    /**
     * Tapping the selected option again clears the choice, and tapping a different option selects
     * it and resets the others. Example: with selectIndex 1, setSelect(1) greys layout 1, hides
     * its check and sets -1. A following setSelect(0) sets 0, shows check 0 on a white background,
     * and hides checks 1 and 2 on grey.
     */
    private fun setSelect(pos: Int) {
        if (selectIndex == pos) {
            layouts!![pos].background = getDrawableExt(R.mipmap.bg_student_hui)
            gone(imgSelects!![pos])
            selectIndex = -1
            return
        }
        selectIndex = pos
        imgSelects?.forEachIndexed { index, imageView ->
            if (pos == index) {
                visible(imageView)
                layouts!![index].background = getDrawableExt(R.mipmap.bg_student_white)
            } else {
                gone(imageView)
                layouts!![index].background = getDrawableExt(R.mipmap.bg_student_hui)
            }
        }
    }


    /**
     * Keeps the system bars visible and switches the status bar to dark icons. This is applied
     * after the base class setup.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .init()
    }

}
