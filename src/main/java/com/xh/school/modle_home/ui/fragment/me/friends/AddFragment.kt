/*
 * Shows a form for adding or editing a contact entry made of a phone number, a name and a relation
 * picked from a server-supplied list. initView fills the form from the fragment arguments, if any,
 * and asks the view model for the relation options. onRequestSuccess then builds the relation
 * picker from that list and waits for the add or update result. Tapping the relation row opens the
 * picker, which writes the chosen value into relationshipId. Submitting sends that value with the
 * text fields, and a success result closes the screen. The picker exists only after the options
 * have arrived.
 */
package com.xh.school.modle_home.ui.fragment.me.friends

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.bean.KeyValueBean
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toast
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.FriendViewModel
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder

class AddFragment : BaseVmFragment<FriendViewModel>() {
    var argument: Bundle? = null

    //关系下拉框
    private lateinit var pvRelationOptions: OptionsPickerView<Any>
    /**
     * The picker row to preselect: it is computed from relationshipId when the options arrive,
     * then set to each row the user picks.
     */
    private var nativeSelectOption: Int = 0
    /**
     * Holds the option value, not its label, that is sent on submit; it stays empty in add mode
     * until a pick, or when "relation_id" is absent.
     */
    private var relationshipId = ""
    private lateinit var mRelationshipOption: List<KeyValueBean>
    override fun getLayoutId(): Int {
        return R.layout.fragment_me_friends_add
    }

    /**
     * Set only in edit mode; submit asserts both with !!, so edit-mode arguments must carry
     * "userId" and "id".
     */
    var userId:String? = null
    var friendId:String? = null
    override fun initView(savedInstanceState: Bundle?) {
        argument = arguments
        // Any arguments at all switch the screen to edit mode. Without them it adds a new entry
        // and the relation stays empty until one is picked.
        if (argument != null) {
            val mobile = arguments?.getString("mobile")
            requireView().findViewById<EditText>(R.id.et_phone1).setText(mobile)
            val name = arguments?.getString("name")
            requireView().findViewById<EditText>(R.id.et_name).setText(name)
            relationshipId = arguments?.getString("relation_id") ?: ""
            val relationName = arguments?.getString("relation_name")
            requireView().findViewById<TextView>(R.id.tv_relationshipName).setText(relationName)
            userId = arguments?.getString("userId")
            friendId = arguments?.getString("id")

            requireView().findViewById<Button>(R.id.btn_submit).setText("修改")
        } else {
            requireView().findViewById<Button>(R.id.btn_submit).setText("添加")
        }
        //get relation data
        mViewModel.relationshipCombox("")
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        mViewModel.relationshipComboxData.observe(this) {
            mRelationshipOption = it
            // With option values "1", "2", "3" and relationshipId "2", this gives index 1; an
            // empty or unknown id gives -1, which is raised to 0 so the first row is preselected.
            nativeSelectOption = it.indexOfFirst { o -> o.value == relationshipId }.coerceAtLeast(0)
            pvRelationOptions = OptionsPickerBuilder(
                context
            ) { v: View?, options1: Int, options2: Int, options3: Int ->
                nativeSelectOption = options1
                // The value is kept for submit while only the label is shown, so the text and the
                // stored id stay from the same row.
                relationshipId = mRelationshipOption[options1].value
                requireView().findViewById<TextView>(R.id.tv_relationshipName)?.text =
                    mRelationshipOption[options1].label
                false
            } //返回的分别是三个级别的选中位置
                .setTitleText(getString(R.string.title_relationship_select)).setSelectOptions(
                    nativeSelectOption
                ).build()
            pvRelationOptions?.setPicker(mRelationshipOption)
        }

        //监听添加结果
        mViewModel.addUserData.observe(this) {
            toast("添加成功")
            // Add and update both end by popping the navigation back stack, which returns to the
            // previous screen.
            nav().popBackStack()
        }
        //监听修改结果
        mViewModel.updateUserData.observe(this) {
            toast("修改成功")
            nav().popBackStack()
        }

    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(
            requireView().findViewById<Button>(R.id.btn_submit),
            requireView().findViewById<LinearLayout>(R.id.ll_relatives)
        ) {
            // One handler serves both views, and the branch is chosen by the id of the clicked
            // view.
            when (it.id) {
                R.id.btn_submit -> {
                    // The mode is chosen from argument, not from whether userId or friendId are set.
                    if (argument != null) {
                        mViewModel.updateUser(
                            requireView().findViewById<EditText>(R.id.et_phone1).text.toString(),
                            requireView().findViewById<EditText>(R.id.et_name).text.toString(),
                            relationshipId,userId!!,friendId!!)
                    } else {
                        mViewModel.addUser(
                            requireView().findViewById<EditText>(R.id.et_phone1).text.toString(),
                            requireView().findViewById<EditText>(R.id.et_name).text.toString(),
                            relationshipId
                        )
                    }
                }
                R.id.ll_relatives -> {
                    // The lateinit picker is only built once the relation data arrives, so a tap
                    // before then does nothing instead of throwing.
                    if (::pvRelationOptions.isInitialized) pvRelationOptions.show()
                }
            }
        }
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).initBack("亲友")
        // The toolbar is passed to titleBar so ImmersionBar can lay it out against the status bar,
        // and the bar itself is kept visible.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
            .init()
    }

}
