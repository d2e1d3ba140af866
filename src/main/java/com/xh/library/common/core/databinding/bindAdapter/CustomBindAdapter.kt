/*
 * Data-binding adapters that let layout XML switch an EditText between hidden and plain password
 * text, attach a checked-change listener to a CompoundButton, and load an image URL into an
 * ImageView cropped to a circle through Glide.
 */
package com.xh.library.common.core.databinding.bindAdapter

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object CustomBindAdapter {
    /** Shows or hides the password text, keeping the cursor at the end. */
    @JvmStatic
    @BindingAdapter("showPwd")
    fun showPwd(view: EditText, show: Boolean) {
        view.transformationMethod =
            if (show) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        // This runs after the transformation change, so the cursor ends up after the last
        // character; an empty field gives position 0.
        view.setSelection(view.text.length)
    }

    @JvmStatic
    @BindingAdapter("checkChange")
    fun checkChange(checkbox: CompoundButton, listener: CompoundButton.OnCheckedChangeListener?) {
        // A null listener from the binding removes whatever listener was set before.
        checkbox.setOnCheckedChangeListener(listener)
    }

    /** Loads url into view cropped to a circle. */
    @JvmStatic
    @BindingAdapter("circleImageUrl")
    fun circleImageUrl(view: ImageView, url: String?) {
        // Glide ties the request to the view, so a later load into the same view replaces this
        // one.
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform()).into(view)
    }
}
