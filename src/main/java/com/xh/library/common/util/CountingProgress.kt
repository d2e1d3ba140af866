package com.xh.library.common.util

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** Horizontal upload progress bar, 0..100. */
class CountingProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, 0, android.R.style.Widget_Material_ProgressBar_Horizontal)
