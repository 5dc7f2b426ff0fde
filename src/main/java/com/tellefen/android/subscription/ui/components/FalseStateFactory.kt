package com.tellefen.android.subscription.ui.components

import androidx.compose.runtime.mutableStateOf

/**
 * Simple nullary function for creating a mutable false state.
 */
object FalseStateFactory : () -> Any? {
    /**
     * Each call returns a fresh state starting at false. No instance is shared between callers.
     */
    override fun invoke(): Any? {
        return mutableStateOf(false)
    }
}
