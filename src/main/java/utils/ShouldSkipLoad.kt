package utils

import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isSuccess

/**
 * True while a load is running or has already succeeded, so no new load is needed.
 */
fun UiState<*, *>.shouldSkipLoad(): Boolean = state == 2 || isSuccess(state)
