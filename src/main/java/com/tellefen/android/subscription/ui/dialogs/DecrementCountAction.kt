/*
 * Lowers the shared card count by one on each call, usable as a click handler.
 */
package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.runtime.MutableState

internal class DecrementCountAction(
    internal val numberOfCards: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        numberOfCards.value = numberOfCards.value - 1
    }
}
