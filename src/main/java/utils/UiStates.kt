package utils

import com.tellefen.android.core.ui.UiState

/**
 * State tests of a UiState that may not be there yet (null: neither).
 */
fun UiState<*, *>?.isLoading() = this?.state == 2

fun UiState<*, *>?.isSuccess() = this?.state == 3
