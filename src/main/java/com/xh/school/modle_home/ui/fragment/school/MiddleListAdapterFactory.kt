/*
 * Produces a new BaseAdapter of HomeBannerBean items on each call, starting empty and binding rows
 * with the item_middle_list layout.
 */
package com.xh.school.modle_home.ui.fragment.school

import com.xh.library.common.base.BaseAdapter
import com.xh.library.common.bean.school.HomeBannerBean
import com.xh.school.modle_home.R

internal object MiddleListAdapterFactory : Function0<BaseAdapter<HomeBannerBean>> {
    override fun invoke(): BaseAdapter<HomeBannerBean> {
        return BaseAdapter<HomeBannerBean>(ArrayList(), R.layout.item_middle_list)
    }

}
