/*
 * Builds an ApiTestAdapter over an empty list; ApiTestFragment uses it as its lazy initializer.
 */
package com.xh.school.modle_home.ui.fragment.test

import com.xh.school.modle_home.ui.adapter.ApiTestAdapter

internal object ApiTestAdapterFactory : () -> ApiTestAdapter {
    override fun invoke(): ApiTestAdapter {
        return ApiTestAdapter(ArrayList())
    }
}
