/*
 * Shows a tab's title as plain text with the default text style.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class TabTitleContent(
    private val title: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(title)
    }
}
