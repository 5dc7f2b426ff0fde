package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.b4_2
import androidx.compose.material.b9_2
import androidx.compose.runtime.Composer
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.neetcare.neetquestion.R
import status.isPending
import strings.localizedString

/**
 * Submit button content shows a progress indicator while the state is pending and the submit label
 * otherwise. A null state is checked as status 0.
 */
class SubmitButtonContent : (RowScope, Composer, Int) -> Unit {
    private val state: UiState<Any, ServiceException>?

    constructor(state: UiState<Any, ServiceException>?) {
        this.state = state
    }

    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        val composer = p2
        // Skip recomposition when the inputs are unchanged
        if ((p3 and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (isPending(state?.state ?: 0)) {
            // Progress indicator while the request is running
            composer.startReplaceableGroup(-454646265)
            b4_2.b(0.0f, 0, 0, 31, 0L, 0L, composer, null)
            composer.endReplaceableGroup()
        } else {
            // Each branch has its own replaceable group key, so switching between indicator and
            // label swaps the content cleanly.
            composer.startReplaceableGroup(-454646232)
            val title = localizedString(R.string.action_submit, composer)
            b9_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070)
            composer.endReplaceableGroup()
        }
    }
}
