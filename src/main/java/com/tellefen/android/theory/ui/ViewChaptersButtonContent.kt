/*
 * Supplies RowScope content that shows the theory_action_view_chapters string, resolved by
 * stringResource so it follows the current configuration.
 */
package com.tellefen.android.theory.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R

val ViewChaptersButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.theory_action_view_chapters))
}
