/*
 * Shows the user's paged list of relatives in a swipeable list, with pull-to-refresh and
 * load-more, plus a delete action and an edit action on each row. The page counter is shared
 * state: refresh, becoming visible again and a completed delete reset it to 1, load-more
 * increments it, and each of these paths then calls userPage on the view model. Results come back
 * through the view model's observed data, where the current page and size are copied onto the
 * response before the adapter applies it. Swiping a row reveals delete, which asks for
 * confirmation before calling deleteUser, and edit, which opens the same destination as the add
 * button with the row's fields in a bundle.
 */
package com.xh.school.modle_home.ui.fragment.me.friends

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseAdapter
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.bean.me.friend.FriendBean
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.initVertical
import com.xh.library.common.ext.loadListSuccess
import com.xh.library.common.ext.loadMore
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.refresh
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.toast
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.FriendViewModel
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.fragment_me_friends.*

class FriendFragment : BaseVmFragment<FriendViewModel>() {
    val adapter by lazy {
        BaseAdapter<FriendBean>(ArrayList(), R.layout.item_me_friend)
    }
    // One-based index of the last requested page, read and written by refresh and load-more alike;
    // for example, two load-mores after the first load request pages 2 and then 3.
    private var page = 1
    private var pageSize = 10
    override fun getLayoutId() = R.layout.fragment_me_friends

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        recycler_view.setSwipeMenuCreator(swipeMenuCreator)
        recycler_view.setOnItemMenuClickListener(mMenuItemClickListener)
        recycler_view.initVertical(adapter)
        // Binds each row; the relation, mobile and linked-user lines each show a fixed label
        // followed by the bean's field.
        adapter.setConvert { holder, item ->
            holder.setText(R.id.tv_name, item.name)
            holder.setText(R.id.tv_relation, "亲友关系：" + item.relationshipName)
            holder.setText(R.id.tv_mobile, "手机号：" + item.mobile)
            holder.setText(R.id.tv_userName, "关联：" + item.userName)
        }
        // The safe calls skip both paging hooks when the refresh layout is null, while the first
        // load below still runs.
        listSmartRefresh?.refresh {
            page = 1
            mViewModel.userPage(pageSize, page)
        }?.loadMore {
            page += 1
            mViewModel.userPage(pageSize, page)
        }
        page = 1
        mViewModel.userPage(pageSize, page)
        adapter.setEmptyView("暂无数据", R.drawable.ic_svg_empty_list4)
    }

    // Holds the ids passed to deleteUser; the delete action fills and clears it around each call,
    // and a successful delete clears it again.
    val deleteIds = arrayListOf<String>()
    override fun onRequestSuccess() {
        super.onRequestSuccess()
        mViewModel.userPageData.observe(this) {
            // Copies the page and size in effect when the response arrives onto it before
            // loadListSuccess applies it to the adapter and the refresh layout.
            it.page = page
            it.limit = pageSize
            adapter.loadListSuccess(it, listSmartRefresh!!)
        }
        // After a successful delete the list is reloaded from page 1 rather than having the row
        // removed locally.
        mViewModel.deleteUserData.observe(this) {
            toast("删除成功")
            deleteIds.clear()
            page = 1
            mViewModel.userPage(pageSize, page)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            // Reloads from the first page when the fragment becomes visible again, such as on
            // return from the add or edit screen.
            page = 1
            mViewModel.userPage(pageSize, page)
        }
    }

    override fun onBindViewClick() {
        // Local extension that dispatches on view id; only ll_submit is handled, and it opens the
        // add screen with no arguments.
        fun View.onClick() {
            when (id) {
                R.id.ll_submit -> {
                    nav().navigateAnim(R.id.action_friendFragment_to_addFriendFragment)
                }
            }
        }
        setOnclickNoRepeat(ll_submit) {
            it.onClick()
        }
    }

    // Menu positions follow the order in which swipeMenuCreator adds the items: 0 is delete and 1
    // is edit.
    private val mMenuItemClickListener =
        OnItemMenuClickListener { menuBridge, adapterPosition ->
            menuBridge.closeMenu()
            val direction = menuBridge.direction
            val position = menuBridge.position
            Log.i("menu", position.toString())
            // Only the right menu has items, so other directions do nothing.
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                if (position == 0) {
                    showDialogMessage("确定要删除该亲友吗？",
                        positiveButtonText = "确定", positiveAction = {
                            deleteIds.add(adapter.getItem(adapterPosition).id)
                            mViewModel.deleteUser(deleteIds)
                            deleteIds.clear()
                        }, negativeButtonText = "取消", negativeAction = {

                        })
                } else {
                    // Edit reuses the add destination and passes the row's relation id and name,
                    // mobile, name, userId and id under these keys.
                    val bundle = Bundle()
                    bundle.putString("relation_id", adapter.getItem(adapterPosition).relationshipId)
                    bundle.putString(
                        "relation_name", adapter.getItem(adapterPosition).relationshipName
                    )
                    bundle.putString("mobile", adapter.getItem(adapterPosition).mobile)
                    bundle.putString("name", adapter.getItem(adapterPosition).name)
                    bundle.putString("userId", adapter.getItem(adapterPosition).userId)
                    bundle.putString("id", adapter.getItem(adapterPosition).id)
                    nav().navigateAnim(R.id.action_friendFragment_to_addFriendFragment, bundle)
                }
            }
        }

    // Adds the same two items to the right menu of every row, whatever its viewType, with width
    // from dp_60 and height from dp_100; the left menu stays empty.
    private val swipeMenuCreator: SwipeMenuCreator =
        SwipeMenuCreator { leftMenu, rightMenu, viewType ->
            val width = resources.getDimensionPixelSize(R.dimen.dp_60)
            val height = resources.getDimensionPixelSize(R.dimen.dp_100)

            val deleteItem =
                SwipeMenuItem(context).setBackground(R.drawable.menu_selector_red).setText("删除")
                    .setTextColor(Color.WHITE).setTextSize(16).setWidth(width).setHeight(height)
            val editItem =
                SwipeMenuItem(context).setBackground(R.color.green_ff).setText("编辑")
                    .setTextColor(Color.WHITE).setTextSize(16).setWidth(width).setHeight(height)
            rightMenu.addMenuItem(deleteItem)
            rightMenu.addMenuItem(editItem)
        }

    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initBack("亲友")
        // Sets dark status-bar text, keeps the bars shown, and makes customToolbar the title bar
        // so that ImmersionBar places it below the status bar.
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            hideBar(BarHide.FLAG_SHOW_BAR)
            titleBar(customToolbar)
        }.init()
    }


}
