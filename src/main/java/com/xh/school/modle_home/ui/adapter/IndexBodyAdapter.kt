/*
 * Shows a list of menu groups, each with its own five-column grid built by IndexItemAdapter, where
 * group 0 holds the common menus. When switch_select is selected, tapping a menu in group 0
 * removes it and sets userIcon "2" on same-named menus in the other groups. Tapping a menu in
 * another group adds it to group 0 with userIcon "1", up to 10 entries. Each tap goes to funClass,
 * except taps that are skipped as duplicates or refused because group 0 is full.
 */
package com.xh.school.modle_home.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.library.common.bean.controller.MenuType
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.loadListFixData
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.visible
import com.xh.school.modle_home.R

class IndexBodyAdapter(var mContext: Context,var switch_select: Switch, var funClass: (MenuType.Menu) -> Unit) :
    BaseQuickAdapter<MenuType, BaseViewHolder>(R.layout.adapter_index_body) {
    override fun convert(holder: BaseViewHolder, result: MenuType) {
        if (holder.adapterPosition==0){
            holder.getView<View>(R.id.view_line).gone()
        }else{
            holder.getView<View>(R.id.view_line).visible()
        }
        // Holders are kept out of recycling, so a later bind of the same holder finds its grid
        // already set up.
        holder.setIsRecyclable(false)
        val bodyRv=holder.getView<RecyclerView>(R.id.bodyRv)
        // The title, grid and click handler are set only on the first bind, while the grid has no
        // adapter.
        if (bodyRv.adapter==null) {
            holder.setText(R.id.textView10, result.typeName)
        bodyRv.layoutManager= GridLayoutManager(mContext, 5)
        // The position is captured once so the item adapter knows whether it draws group 0.
        val indexItemAdapter= IndexItemAdapter(mContext,switch_select, holder.adapterPosition,funClass)
            indexItemAdapter.loadListFixData(result.menuList)
            indexItemAdapter.setOnItemClickListener { adapter, view, position ->
                //修改本地模型数据 ，通知主页改变

                if (switch_select.isSelected) {
                    // The position is read again at tap time; 0 means the tap was in the common
                    // group.
                    if (holder.adapterPosition == 0) {//点击常用模块
                        funClass.invoke(result.menuList[position])
                        modifyStatus(
                            result.menuList[position],
                            "2"
                        )//把原模块下模块本地修改 为非常用
                        // The menu is removed only from group 0, after modifyStatus has already
                        // reset its copies elsewhere to "2".
                        result.menuList.removeAt(position)
                        this@IndexBodyAdapter.notifyDataSetChanged()
                    } else {
                        // Menus are matched by name, so a tap on a menu whose name is already in
                        // group 0 does nothing.
                        data[0].menuList.forEach {
                            if (it.name == result.menuList[position].name) {
                                //当前模块已存在
                                return@setOnItemClickListener
                            }
                        }
                        // At size 10 the add is refused with a toast; at size 9 one more menu
                        // still fits.
                        if (data[0].menuList.size >= 10) {
                            toast("最多添加10个常用")
                            return@setOnItemClickListener
                        }
                        // The tapped menu object itself goes into group 0, so both groups hold
                        // that same instance.
                        result.menuList[position].userIcon = "1"
                        data[0].menuList.add(result.menuList[position])
                        modifyStatus(
                            result.menuList[position],
                            "1"
                        )//把原模块下模块本地修改 为常用
                        funClass.invoke(result.menuList[position])
                        // A full refresh redraws every group so the edit icons show the new
                        // userIcon values.
                        this@IndexBodyAdapter.notifyDataSetChanged()
                    }
                } else {
                    funClass.invoke(result.menuList[position])

                }
            }


            bodyRv.adapter = indexItemAdapter
        }

    }
    /**
     * Sets userIcon to the given value on every same-named menu in groups other than 0 and leaves
     * group 0 unchanged.
     */
    private fun modifyStatus(item: MenuType.Menu, isCommonUse: String){
        data.forEachIndexed { index, menuType ->
            if (index==0)return@forEachIndexed//常用模块无需处理
            menuType.menuList.forEach(){menu->
                if (menu.name==item.name){
                    menu.userIcon=isCommonUse
                }
            }
        }

    }
    /**
     * Inflates the shared common_empty view, sets the tip and, if resource is not null, the image,
     * then passes the view to the base adapter's setEmptyView.
     */
    fun setEmptyView(tip: String, resource: Int?){
        val emptyView: View =
            LayoutInflater.from(context).inflate(com.xh.library.common.R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val emptyText = emptyView.findViewById<TextView>(com.xh.library.common.R.id.tv_empty)
        emptyText.text = tip
        val emptyImg = emptyView.findViewById<ImageView>(com.xh.library.common.R.id.iv_empty)
        resource?.let { emptyImg.setImageResource(it) }
        setEmptyView(emptyView)
    }
}
