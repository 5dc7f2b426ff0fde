package com.tellefen.android.design.views

import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isError

/**
 * Only a failed state is retried when the connection comes back; without a state there is
 * nothing to retry.
 */
internal fun UiState<*, *>?.shouldAutoRetry(): Boolean = this != null && isError(state)
