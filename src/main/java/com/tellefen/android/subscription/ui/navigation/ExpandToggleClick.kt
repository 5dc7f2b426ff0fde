/*
 * Click callback that inverts the held expanded flag, so successive calls alternate collapsed and
 * expanded.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.runtime.MutableState

class ExpandToggleClick(
    private val isExpanded: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        isExpanded.value = !isExpanded.value
    }
}
