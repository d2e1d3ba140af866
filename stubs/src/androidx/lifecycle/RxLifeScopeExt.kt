// Stand-in for RxLife-Coroutine's ViewModel.rxLifeScope: an RxLifeScope over viewModelScope.
package androidx.lifecycle

import com.rxlife.coroutine.RxLifeScope

val ViewModel.rxLifeScope: RxLifeScope get() = RxLifeScope(viewModelScope)
