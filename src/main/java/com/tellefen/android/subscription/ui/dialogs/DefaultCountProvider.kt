package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Initial state for the number of gift cards
internal class DefaultCountProvider : () -> MutableState<Int> {
    /**
     * Builds a new state on every call, each starting at one card.
     */
    override fun invoke(): MutableState<Int> {
        return mutableStateOf(1)
    }
}
