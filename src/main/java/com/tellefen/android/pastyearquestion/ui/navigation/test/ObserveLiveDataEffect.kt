/*
 * A function object used as a Compose DisposableEffect body. When invoked, it subscribes a
 * StateSettingObserver to the live data under the given lifecycle owner, so each emission is
 * written into the compose state. It returns a LiveDataObserverDisposable that holds both the live
 * data and that observer.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.i0_2

class ObserveLiveDataEffect<T>(
    liveData: i0_2<T>,
    private val lifecycleOwner: LifecycleOwner,
    private val state: MutableState<T?>
) : (DisposableEffectScope) -> LiveDataObserverDisposable<T> {
  private val liveData: LiveData<T> = liveData

  override fun invoke(disposableEffectScope: DisposableEffectScope): LiveDataObserverDisposable<T> {
    val observer = StateSettingObserver(state)
    // Observation is tied to lifecycleOwner, so LiveData delivers values only while that owner is
    // at least started.
    liveData.observe(
        lifecycleOwner,
        observer
    )
    return LiveDataObserverDisposable(liveData, observer)
  }
}
