/*
 * Binds each ApiTestFragment.ItemEntity to one item_api_test row by writing its name into the
 * button label, and LoadMoreModule lets the list take further pages of rows.
 */
package com.xh.school.modle_home.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.fragment.test.ApiTestFragment

class ApiTestAdapter(data: ArrayList<ApiTestFragment.ItemEntity>) : BaseQuickAdapter<ApiTestFragment.ItemEntity, BaseViewHolder>(R.layout.item_api_test, data), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ApiTestFragment.ItemEntity) {
        holder.setText(R.id.item_test_button,item.name)
    }
}
