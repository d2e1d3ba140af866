package com.xh.library.common.ext

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.xh.library.common.R

fun Fragment.nav(): NavController = NavHostFragment.findNavController(this)

@JvmName("navOf")
fun nav(fragment: Fragment) = fragment.nav()

/** Navigates without animation. */
fun NavController.navigateAction(action: Int, args: Bundle? = null) = navigate(action, args)

/**
 * Navigates with a slide animation. With popUpId, first pops back to that destination; it is popped
 * too when it is the one navigated to (e.g. back to loginFragment popping loginFragment), so it is
 * replaced rather than stacked twice, or when the graph's action pops inclusively.
 */
fun NavController.navigateAnim(action: Int, args: Bundle? = null, popUpId: Int = 0) {
    val options = NavOptions.Builder()
        .setEnterAnim(R.anim.library_slide_in_right).setExitAnim(R.anim.library_slide_out_left)
        .setPopEnterAnim(android.R.anim.slide_in_left).setPopExitAnim(android.R.anim.slide_out_right)
    val navAction = currentDestination?.getAction(action)
    if (popUpId != 0) options.setPopUpTo(popUpId, popUpId == (navAction?.destinationId ?: action) || navAction?.navOptions?.isPopUpToInclusive == true)
    navigate(action, args, options.build())
}

@JvmName("navigateAnimOf")
fun navigateAnim(nav: NavController, action: Int, args: Bundle? = null, popUpId: Int = 0) = nav.navigateAnim(action, args, popUpId)

/** Result live data that a later screen handed back to the current entry under key. */
fun <T> NavController.getCurrentBackStackEntryLiveData(key: String): MutableLiveData<T>? =
    currentBackStackEntry?.savedStateHandle?.getLiveData(key)

/** Hands value back under key to the screen below the current one, read there by getCurrentBackStackEntryLiveData. */
fun <T> NavController.setCurrentBackStackEntryLiveData(key: String, value: T) {
    previousBackStackEntry?.savedStateHandle?.set(key, value)
}
