/*
 * Tap callback that inverts the held expanded flag, alternating state on each call.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.runtime.MutableState

class ExpandToggleTap(
    private val isExpanded: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        isExpanded.value = !isExpanded.value
    }
}
