/*
 * Bridges LiveData to Compose by copying every emitted value, null included, into the mutable
 * state.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer

class StateSettingObserver<T>(val state: MutableState<T?>) : Observer<T?> {
  override fun onChanged(value: T?) {
    state.value = value
  }
}
