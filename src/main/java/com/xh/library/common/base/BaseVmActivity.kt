/*
 * Activity base that wraps each screen in a shared frame: the library_activity_base layout with a
 * toolbar, and a LoadSir load-state container around the subclass content inside
 * library_base_content. onCreate builds that frame, creates the view model whose class comes from
 * the subclass's type arguments, routes the view model's loading and error events to a dialog and
 * LoadSir pages through observeUiChange, then calls the subclass hooks.
 */
package com.xh.library.common.base

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.xh.library.common.R
import com.xh.library.common.ext.dismissLoading
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.showLoading
import com.xh.library.net.entity.base.LoadStatusEntity
import com.xh.library.widget.toolbar.CustomToolBar

/**
 * Activity with a view model (first view-model type argument of the subclass). Its base layout holds
 * the toolbar mToolbar (gone when showToolBar() is false) above the content, which sits in a LoadSir
 * container.
 */
abstract class BaseVmActivity<VM : BaseViewModel> : AppCompatActivity() {
    lateinit var mViewModel: VM
    lateinit var mToolbar: CustomToolBar
    lateinit var uiStatusManger: LoadService

    abstract fun getLayoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)

    open fun showToolBar(): Boolean = true
    open fun initImmersionBar() {}
    open fun initObserver() {}
    open fun onRequestSuccess() {}
    open fun onBindViewClick() {}
    open fun onLoadRetry() {}
    open fun onRequestError(loadStatus: LoadStatusEntity) {}

    /** Returns the data-bound content view, or null to inflate getLayoutId(). */
    open fun initDataBind(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.library_activity_base)
        mToolbar = findViewById(R.id.library_base_toolbar)
        if (!showToolBar()) mToolbar.gone()
        // Content comes from initDataBind when it returns a view, else getLayoutId() is inflated;
        // the retry callback switches back to the content page and then calls onLoadRetry.
        uiStatusManger = LoadSir.getDefault().register(initDataBind() ?: layoutInflater.inflate(getLayoutId(), null)) {
            uiStatusManger.showSuccess()
            onLoadRetry()
        }
        findViewById<FrameLayout>(R.id.library_base_content).addView(uiStatusManger.loadLayout)
        // Scoped to this activity, so it survives configuration changes; typeArgument throws if
        // the subclass names no BaseViewModel type.
        mViewModel = ViewModelProvider(this)[typeArgument(BaseViewModel::class.java)]
        // Loading type 1 shows or hides the dialog with loadingMessage; type 2 and errors become
        // LoadSir pages inside observeUiChange.
        observeUiChange(mViewModel, this, uiStatusManger, ::onRequestError) {
            if (it.isShow) showLoading(it.loadingMessage) else dismissLoading()
        }
        // Hooks run after mViewModel exists, so all of them can use it; unlike BaseVmFragment,
        // initImmersionBar runs before initView here.
        initImmersionBar()
        initView(savedInstanceState)
        initObserver()
        onRequestSuccess()
        onBindViewClick()
    }
}
