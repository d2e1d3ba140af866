/*
 * AppCompatSpinner under its own name. JvmOverloads provides the (context) and (context, attrs)
 * constructors that layout inflation uses.
 */
package com.xh.library.widget.spinner

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

class MySpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatSpinner(context, attrs)
