package extensions

import com.tellefen.android.core.ui.UiState

/** Whether the state holds a loaded value. */
fun hasData(state: UiState<*, *>): Boolean = state.data != null
