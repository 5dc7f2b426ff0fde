/*
 * Each call creates a new Compose mutable state set to true.
 */
package com.tellefen.android.metadata.ui.common

import androidx.compose.runtime.mutableStateOf

object AlwaysTrueProvider : () -> Any? {
    override fun invoke(): Any? = mutableStateOf(true)
}
