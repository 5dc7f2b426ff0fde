/*
 * Holds a composable row-scoped lambda that shows the localized view-chapters label. It is meant
 * to be passed as a button's content slot.
 */
package com.tellefen.android.formula.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R

object ChapterButtonHolder {
    // Content of the "view chapters" outlined button
    val content: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.metadata_action_view_chapters))
    }
}
