package com.xh.library.common.ext

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.xh.library.widget.toolbar.CustomToolBar

fun View?.visible() {
    this?.visibility = View.VISIBLE
}

fun View?.gone() {
    this?.visibility = View.GONE
}

@JvmName("visibleOf")
fun visible(view: View?) = view.visible()

@JvmName("goneOf")
fun gone(view: View?) = view.gone()

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/** One click listener for all views; clicks closer than interval ms to the last handled one are dropped. */
fun setOnclickNoRepeat(vararg views: View?, interval: Long = 500, onClick: (View) -> Unit) {
    var lastClick = 0L
    views.forEach {
        it?.setOnClickListener { view ->
            val now = System.currentTimeMillis()
            if (now - lastClick >= interval) {
                lastClick = now
                onClick(view)
            }
        }
    }
}

@JvmName("setOnclickNoRepeatOf")
fun Array<out View?>.setOnclickNoRepeat(interval: Long = 500, onClick: (View) -> Unit) =
    setOnclickNoRepeat(*this, interval = interval, onClick = onClick)

/** From now on the button is enabled only while every one of editTexts holds text. */
fun Button.setIsEnabled(editTexts: List<EditText>) {
    editTexts.forEach { it.doAfterTextChanged { isEnabled = editTexts.all { e -> !e.text.isNullOrEmpty() } } }
}

@JvmName("setIsEnabledOf")
fun setIsEnabled(button: Button, editTexts: List<EditText>) = button.setIsEnabled(editTexts)

fun TextView.textString(): String = text.toString()

fun hideOffKeyboard(activity: Activity) {
    activity.currentFocus?.let {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
    }
}

/** Sets the centre title; the back button runs onBack, by default the activity's back press. */
fun CustomToolBar.initBack(
    titleStr: String = "标题",
    onBack: (CustomToolBar) -> Unit = { (it.context as? Activity)?.onBackPressed() }
) {
    setCenterTitle(titleStr)
    getLLBackBar().setOnClickListener { onBack(this) }
}

@JvmName("initBackOf")
fun initBack(toolBar: CustomToolBar, titleStr: String = "标题", onBack: (CustomToolBar) -> Unit = { (it.context as? Activity)?.onBackPressed() }) =
    toolBar.initBack(titleStr, onBack)

/** initBack plus a visible text menu on the right. */
fun CustomToolBar.initMenu(titleStr: String, menuStr: String, onMenuClick: (View) -> Unit) {
    initBack(titleStr)
    setMenuText(menuStr)
    setMenuVisibility()
    menu.setOnClickListener { onMenuClick(it) }
}
