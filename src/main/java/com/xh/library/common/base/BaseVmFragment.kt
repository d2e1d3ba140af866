package com.xh.library.common.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.xh.library.common.ext.dismissLoading
import com.xh.library.common.ext.showLoading
import com.xh.library.common.state.EmptyCallback
import com.xh.library.common.state.ErrorCallback
import com.xh.library.common.state.LoadingCallback
import com.xh.library.net.entity.base.LoadStatusEntity
import com.xh.library.net.entity.base.LoadingDialogEntity
import java.lang.reflect.ParameterizedType

/**
 * Fragment with a view model (its class is the first view-model type argument of the subclass) and
 * a LoadSir container around its layout.
 * Order on each new view: initView, initImmersionBar, initObserver, onRequestSuccess, onBindViewClick;
 * lazyLoadData on the first resume after that.
 */
abstract class BaseVmFragment<VM : BaseViewModel> : BaseFragment() {
    lateinit var mViewModel: VM
    lateinit var mActivity: AppCompatActivity
    lateinit var uiStatusManger: LoadService
    private var isFirst = true

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initImmersionBar() {}
    open fun initObserver() {}
    open fun onRequestSuccess() {}
    open fun onBindViewClick() {}
    open fun lazyLoadData() {}
    open fun onLoadRetry() {}
    open fun onRequestError(loadStatus: LoadStatusEntity) {}
    open fun showToolBar(): Boolean = true

    /** Returns the data-bound root view, or null to inflate getLayoutId(). */
    open fun initDataBind(inflater: LayoutInflater, container: ViewGroup?): View? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = initDataBind(inflater, container) ?: inflater.inflate(getLayoutId(), container, false)
        uiStatusManger = LoadSir.getDefault().register(root) {
            uiStatusManger.showSuccess()
            onLoadRetry()
        }
        return uiStatusManger.loadLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirst = true
        mViewModel = ViewModelProvider(this)[typeArgument(BaseViewModel::class.java)]
        observeUiChange(mViewModel, viewLifecycleOwner, uiStatusManger, ::onRequestError) {
            if (it.isShow) showLoading(it.loadingMessage) else dismissLoading()
        }
        initView(savedInstanceState)
        initImmersionBar()
        initObserver()
        onRequestSuccess()
        onBindViewClick()
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            lazyLoadData()
        }
    }
}

/**
 * Shows what the view model's requests report: loading type 1 through [dialog], type 2 and errors
 * of type 2 as LoadSir pages, every error also through [onError].
 */
internal fun observeUiChange(
    vm: BaseViewModel, owner: LifecycleOwner, status: LoadService,
    onError: (LoadStatusEntity) -> Unit, dialog: (LoadingDialogEntity) -> Unit
) = vm.loadingChange.run {
    loading.observe(owner) {
        when (it?.loadingType) {
            1 -> dialog(it)
            2 -> if (it.isShow) status.showCallback(LoadingCallback::class.java)
        }
    }
    showEmpty.observe(owner) { status.showCallback(EmptyCallback::class.java) }
    showError.observe(owner) {
        if (it.loadingType == 2) status.showCallback(ErrorCallback::class.java)
        onError(it)
    }
    showSuccess.observe(owner) { status.showSuccess() }
}

/** The first type argument along the superclass chain that is a subclass of [base]. */
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.typeArgument(base: Class<*>): Class<T> {
    var type: Class<*>? = javaClass
    while (type != null) {
        (type.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach {
            if (it is Class<*> && base.isAssignableFrom(it)) return it as Class<T>
        }
        type = type.superclass
    }
    throw IllegalStateException("${javaClass.name} names no ${base.simpleName} type argument")
}
