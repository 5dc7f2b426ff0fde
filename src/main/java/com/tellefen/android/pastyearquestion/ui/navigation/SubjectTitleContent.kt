/*
 * Shows the subject name as a single Text in the theme's caption style.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class SubjectTitleContent(private val sub: String) :
    @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Text(
            text = sub,
            style = MaterialTheme.typography.caption
        )
    }
}
