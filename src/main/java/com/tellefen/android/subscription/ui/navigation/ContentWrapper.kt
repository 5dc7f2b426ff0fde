/*
 * Wraps a composable lambda in a class whose invoke just calls it.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.runtime.Composable

class ContentWrapper(
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        content()
    }
}
