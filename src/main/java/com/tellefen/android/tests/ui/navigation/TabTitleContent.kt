/*
 * Composable that renders the given string as a plain Text label.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class TabTitleContent(private val s: String) {
    @Composable
    operator fun invoke() {
        Text(text = s)    }
}
