/*
 * An empty composable lambda, for a content slot that must draw nothing.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.runtime.Composable

val PlaceholderContentLambda: @Composable () -> Unit = {
    // placeholder composable
}
