package com.xh.library.common.ext

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.xh.library.common.R
import com.xh.library.common.util.XToastUtils
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.dialog.LoadingDialog

/**
 * Single loading dialog shared by every activity and fragment; null means none has been built or
 * the last one was dismissed.
 */
private var loadingDialog: Dialog? = null

var mLoadingDialog: LoadingDialog? = null

/**
 * AppCompatActivity 顶层封装统一提示框
 * @param message 消息内容
 * @param title 标题
 * @param positiveButtonText 确定按钮
 * @param positiveAction 确定按钮回调
 * @param negativeButtonText 取消按钮
 * @param negativeAction 取消按钮回调
 */
fun AppCompatActivity.showDialogMessage(
    message: String,
    title: String = "温馨提示",
    positiveButtonText: String = "确定",
    positiveAction: () -> Unit = {},
    negativeButtonText: String = "",
    negativeAction: () -> Unit = {}
) {
    // Nothing is shown once the activity is finishing.
    if (!isFinishing) {
        val messageDialog = MaterialDialog(this)
            .cornerRadius(8F)
            .cancelOnTouchOutside(false)
        messageDialog.title(text = title)
        messageDialog.message(text = message)
        messageDialog.positiveButton(text = positiveButtonText) {
            positiveAction()
        }
        // With the default empty text the dialog has only the positive button.
        if (negativeButtonText.isNotEmpty()) {
            messageDialog.negativeButton(text = negativeButtonText) {
                negativeAction()
            }
        }
        messageDialog.show()
    }
}


/**
 * Fragment 顶层封装统一提示框
 * @param message 消息内容
 * @param title 标题
 * @param positiveButtonText 确定按钮
 * @param positiveAction 确定按钮回调
 * @param negativeButtonText 取消按钮
 * @param negativeAction 取消按钮回调
 */
fun Fragment.showDialogMessage(
    message: String,
    title: String = "温馨提示",
    positiveButtonText: String = "确定",
    positiveAction: () -> Unit = {},
    negativeButtonText: String = "",
    negativeAction: () -> Unit = {}
) {
    val lifecycleActivity = activity
    if (lifecycleActivity != null && !lifecycleActivity.isFinishing) {
        // Unlike the activity version, this dialog closes on an outside touch.
        val messageDialog = lifecycleActivity.let {
            MaterialDialog(it)
                .cancelOnTouchOutside(true)
                .cornerRadius(8F)
        }
        messageDialog.title(text = title)
        messageDialog.message(text = message)
        messageDialog.positiveButton(text = positiveButtonText) {
            positiveAction()
        }
        if (negativeButtonText.isNotEmpty()) {
            messageDialog.negativeButton(text = negativeButtonText) {
                negativeAction()
            }
        }
        messageDialog.show()
    }
}

/**
 * AppCompatActivity 顶层封装统一加载框
 */
fun AppCompatActivity.showLoading(message: String = "请求网络中...") {
    if (!isFinishing) {
        // An existing dialog is reused, so a different message passed while one is already open is
        // not shown; one whose activity is gone is replaced.
        if (loadingDialog?.ownerActivity?.isDestroyed != false) {
            hideOffKeyboard(this)
            loadingDialog = Dialog(this, R.style.loadingDialogTheme)
            loadingDialog!!.setOwnerActivity(this)
            loadingDialog!!.setCancelable(true)
            loadingDialog!!.setCanceledOnTouchOutside(false)
            val rootView: View =
                LayoutInflater.from(this)
                    .inflate(R.layout.layout_custom_progress_dialog_view, null)
            val content = rootView
                .findViewById<TextView>(R.id.loading_tips)
            content.text = message
            loadingDialog!!.setContentView(rootView)
            // Back press can cancel the dialog (cancelable is true), so this listener clears the
            // shared field however it closes and the next call builds a fresh dialog. A dialog
            // already replaced leaves the field alone.
            loadingDialog?.setOnDismissListener {
                if (it === loadingDialog) dismissLoading()
            }
        }
        loadingDialog?.apply {
            show()
        }
    }
}


/**
 * Fragment 顶层封装统一加载框
 */
fun Fragment.showLoading(message: String = "请求网络中...") {
    val lifecycleActivity = activity
    if (lifecycleActivity != null && !lifecycleActivity.isFinishing) {
        // Same reuse rule as the activity version: the message only applies when a new dialog is
        // built.
        if (loadingDialog?.ownerActivity?.isDestroyed != false) {
            hideOffKeyboard(lifecycleActivity)
            loadingDialog = Dialog(requireActivity(), R.style.loadingDialogTheme)
            loadingDialog!!.setOwnerActivity(lifecycleActivity)
            loadingDialog!!.setCancelable(true)
            loadingDialog!!.setCanceledOnTouchOutside(false)
            val rootView: View =
                LayoutInflater.from(lifecycleActivity)
                    .inflate(R.layout.layout_custom_progress_dialog_view, null)
            val content = rootView.findViewById<TextView>(R.id.loading_tips)
            content.text = message
            loadingDialog!!.setContentView(rootView)
            loadingDialog?.setOnDismissListener {
                if (it === loadingDialog) dismissLoading()
            }
        }
        loadingDialog?.apply {
            show()
        }
    }
}


/**
 * AppCompatActivity 顶层关闭统一加载框
 */
fun AppCompatActivity.dismissLoading() {
    loadingDialog?.dismiss()
    // Also reached from the dismiss listener while its dialog is still the shared one.
    loadingDialog = null
}


/**
 * Fragment 顶层关闭统一加载框
 */
fun Fragment.dismissLoading() {
    loadingDialog?.dismiss()
    loadingDialog = null
}

/**
 * 打印日志通知弹框(info)
 * @param info
 */
fun Fragment.showInfoDialog(info: String?) {
    // A null info shows nothing.
    info?.let { XToastUtils.info(it) }
}

/**
 * 打印日志通知弹框(info)
 * @param info
 */
fun Fragment.showInfoDialogAndDismiss(info: String?) {
    info?.let { XToastUtils.info(it) }
}

/**
 * 打印日志通知弹框(success)
 * @param info
 */
fun Fragment.showSuccessDialog(info: String?) {
    info?.let { XToastUtils.success(it) }
}

/**
 * 打印日志通知弹框(success)
 * @param info
 */
fun Fragment.showSuccessDialogAndDismiss(info: String?) {
    info?.let { XToastUtils.success(it) }
}


/**
 * 打印日志通知弹框(fail)
 * @param info
 */
fun Fragment.showFailDialog(info: String?) {
    info?.let { XToastUtils.error(it) }
}

/**
 * 打印日志通知弹框(fail)
 * @param info
 */
fun Fragment.showFailDialogAndDismiss(info: String?) {
    showFailDialog(info)
}

/**
 * 打印日志通知弹框(loading)
 * @param info
 */
fun Fragment.showLoadingDialog(info: String?) {
    // Throws when the fragment has no context; info is not shown in this dialog.
    val loadingDialog = WidgetUtils.getLoadingDialog(context!!)
        .setIconScale(0.4F)
        .setLoadingSpeed(8)
    // Only the latest dialog is kept, so an earlier one can no longer be dismissed through this
    // field.
    mLoadingDialog = loadingDialog
    mLoadingDialog?.show()
}


/**
 * 打印日志通知弹框(loading)
 * @param info
 * 2秒后自动消失
 */
fun Fragment.showLoadingDialogAndDismiss(info: String?) {
    showLoadingDialog(info)
    // Dismisses whatever mLoadingDialog holds when the delay ends, which may be a dialog opened
    // later.
    RxJavaUtils.delay(2L) {
        mLoadingDialog?.dismiss()
    }
}

fun Fragment.dismissDialog() {
    mLoadingDialog?.dismiss()
}

// The same dialogs called with the fragment as first argument.
@JvmName("showDialogMessageOf")
fun showDialogMessage(
    fragment: Fragment, message: String, title: String = "温馨提示", positiveButtonText: String = "确定",
    positiveAction: () -> Unit = {}, negativeButtonText: String = "", negativeAction: () -> Unit = {}
) = fragment.showDialogMessage(message, title, positiveButtonText, positiveAction, negativeButtonText, negativeAction)

@JvmName("showInfoDialogOf")
fun showInfoDialog(fragment: Fragment, info: String?) = fragment.showInfoDialog(info)

@JvmName("showFailDialogOf")
fun showFailDialog(fragment: Fragment, info: String?) = fragment.showFailDialog(info)

@JvmName("showLoadingDialogOf")
fun showLoadingDialog(fragment: Fragment, info: String?) = fragment.showLoadingDialog(info)

@JvmName("dismissDialogOf")
fun dismissDialog(fragment: Fragment) = fragment.dismissDialog()
