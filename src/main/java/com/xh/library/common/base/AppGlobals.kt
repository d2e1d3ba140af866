package com.xh.library.common.base

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.xh.library.common.core.viewmodel.AppViewModel
import com.xh.library.common.core.viewmodel.EventViewModel

/** The Application; set by it first thing in onCreate. */
lateinit var appContext: Application

/** App-wide view models, kept in the Application's ViewModelStore; first built on the main thread. */
val appViewModel: AppViewModel by lazy { appViewModelProvider()[AppViewModel::class.java] }

val eventViewModel: EventViewModel by lazy { appViewModelProvider()[EventViewModel::class.java] }

private fun appViewModelProvider() =
    ViewModelProvider(appContext as ViewModelStoreOwner, ViewModelProvider.AndroidViewModelFactory.getInstance(appContext))

@JvmName("appContextOf")
fun getAppContext() = appContext

@JvmName("appViewModelOf")
fun getAppViewModel() = appViewModel

@JvmName("eventViewModelOf")
fun getEventViewModel() = eventViewModel
