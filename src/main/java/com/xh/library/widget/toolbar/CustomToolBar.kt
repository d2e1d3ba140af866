/*
 * A custom title bar: a FrameLayout that inflates its toolbar layout into itself and keeps the
 * child views in lateinit fields. Every constructor calls init, so those fields are filled before
 * any setter or getter can run. The setters change the centered title, the menu text and its
 * visibility, the colors and the back icon. The getters return the child views so callers can
 * attach listeners or adjust them further.
 */
package com.xh.library.widget.toolbar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar

import com.xh.library.weight.R

/**
 * @Description: 标题栏布局
 */
class CustomToolBar : FrameLayout {
    private lateinit var toolBar: Toolbar
    private lateinit var toolBarTitle: AppCompatTextView

    private lateinit var ll_back: LinearLayout
    private lateinit var back: AppCompatImageView

    /**
     * JvmName keeps this property's JVM getter from clashing with the explicit getMenu() function
     * below, since both would otherwise compile to getMenu().
     */
    @get:JvmName("menuView")
    lateinit var menu: AppCompatTextView
        private set
    private lateinit var tv_submit: TextView
    private lateinit var iv_more: ImageView

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
       init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        // Because a non-null root is passed and attachToRoot defaults to true, the views are added
        // to this FrameLayout and inflate returns this, so the lookups below search its children.
        val rootView: View =
            LayoutInflater.from(context).inflate(R.layout.toolbar_layout_custom, this)
        toolBar = rootView.findViewById(R.id.toolBar)
        // Blanks the Toolbar's own title so that the only title shown is the separate toolbarTitle
        // view.
        toolBar.setTitle("")

        toolBarTitle = rootView.findViewById(R.id.toolbarTitle)
        ll_back = rootView.findViewById(R.id.ll_back) //返回父布局
        back = rootView.findViewById(R.id.back)
        menu = rootView.findViewById(R.id.menu)
        iv_more =  rootView.findViewById(R.id.iv_more)
        tv_submit =  rootView.findViewById(R.id.tv_submit)
    }

    fun setCenterTitle(titleStr: String) {
        toolBarTitle.setText(titleStr)
    }

    fun setMenuText(titleStr: String) {
        menu.setText(titleStr)
    }

    /**
     * Together with setMenuGone, this toggles only the menu view; the menu starts in whatever
     * visibility the layout declares.
     */
    fun setMenuVisibility() {
        menu.visibility = View.VISIBLE
    }

    fun setMenuGone() {
        menu.visibility = View.GONE
    }

    /**
     * 设置标题栏背景色、返回图标和文字颜色（未指定文字颜色时为白色）
     */
    fun setWhiteTheme(
        colorResId: Int,
        backImgRes: Drawable?,
        textColorId: Int? = null
    ) {
        // textColorId is applied as an ARGB color value, not resolved as a resource, so callers
        // must pass an already resolved color.
        if (textColorId != null) {
            toolBarTitle.setTextColor(textColorId)
            menu.setTextColor(textColorId)
        } else {
            toolBarTitle.setTextColor(Color.parseColor("#ffffff"))
            menu.setTextColor(Color.parseColor("#ffffff"))
        }
        // A null drawable clears the back icon.
        back.setImageDrawable(backImgRes)
        // colorResId is also passed straight to setBackgroundColor as a color value.
        toolBar.setBackgroundColor(colorResId)
    }

    fun setCenterTitle( titleResId: Int) {
        // An id that has no string resource makes getString throw Resources.NotFoundException.
        toolBarTitle.setText(context.getString(titleResId))
    }

    fun setCenterTitleColor(colorResId: Int) {
        toolBarTitle.setTextColor(colorResId)
    }

    fun setCenterTitleTextSize(textSize: Float) {
        // This single-argument setTextSize interprets the value in scaled pixels (sp).
        toolBarTitle.setTextSize(textSize)
    }

    fun setToolbarBackGround(colorResId: Int) {
        toolBar.setBackgroundColor(colorResId)
    }

    fun getBaseToolBar(): Toolbar {
        return toolBar
    }

    fun getBackBar(): AppCompatImageView {
        return back
    }

    fun getLLBackBar(): LinearLayout {
        return ll_back
    }

    fun getMenu(): AppCompatTextView {
        return menu
    }

    fun getMore(): ImageView {
        return iv_more
    }

    fun getSubmit(): TextView {
        return tv_submit
    }

    // Property forms of the getters above, as Kotlin callers also write them.
    val baseToolBar: Toolbar @JvmName("baseToolBarView") get() = toolBar
    /**
     * The JvmName annotations here have the same purpose: they avoid signature clashes with the
     * explicit getBackBar, getMore and getSubmit functions.
     */
    val backBar: AppCompatImageView @JvmName("backBarView") get() = back
    val more: ImageView @JvmName("moreView") get() = iv_more
    val submit: TextView @JvmName("submitView") get() = tv_submit

}
