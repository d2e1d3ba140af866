/*
 * Draws one menu cell in a group grid: its name, an image that Glide loads from imgUrl, and an
 * edit icon that depends on switch_select and userIcon. itemPosition tells the adapter whether the
 * grid belongs to group 0.
 */
package com.xh.school.modle_home.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.library.common.bean.controller.MenuType
import com.xh.school.modle_home.R

class IndexItemAdapter( var mContext: Context, var switch_select: Switch, var itemPosition: Int
                        , var funClass: (MenuType.Menu) -> Unit) : BaseQuickAdapter<MenuType.Menu, BaseViewHolder>(R.layout.adapter_index_item) {
    override fun convert(holder: BaseViewHolder, result: MenuType.Menu) {
        holder.setText(R.id.itemNameTv,result.name)
        val itemImg=holder.getView<ImageView>(R.id.itemImg)
        Glide.with(mContext).load(result.imgUrl).into(itemImg)
        // Visibility is set in both branches because holders are reused.
        if (switch_select.isSelected){//编辑状态下显示编辑符号
           val iv_edit=holder.getView<ImageView>(R.id.iv_edit)
            iv_edit?.visibility=View.VISIBLE
            // A common menu shows the delete icon only in group 0 and is hidden in other groups,
            // although its drawable is still loaded.
            if (result.userIcon=="1"){//用户当前模块为常用
                if (itemPosition!=0){//不是常用模块布局时隐藏编辑符号
                    holder.getView<ImageView>(R.id.iv_edit).visibility=View.GONE
                }
                Glide.with(mContext).load(R.drawable.ic_server_manage_del).into(holder.getView<ImageView>(R.id.iv_edit))
            }else{
                Glide.with(mContext).load(R.drawable.ic_server_manage_add).into(holder.getView<ImageView>(R.id.iv_edit))

            }
        }else{
            val iv_edit=holder.getView<ImageView>(R.id.iv_edit)
            iv_edit?.visibility=View.GONE
        }


    }
}
