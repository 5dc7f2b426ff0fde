/*
 * Wraps a LiveData and one of its observers so that disposing the Compose effect removes that
 * observer.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LiveData

class LiveDataObserverDisposable(
  val liveData: LiveData<*>,
  val observer: ItemKeys,
) : DisposableEffectResult {
  override fun dispose() {
    liveData.removeObserver(observer)
  }
}
