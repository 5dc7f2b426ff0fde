/*
 * Button content showing the localized praction_action_view_chapters string as one Text in the
 * button's RowScope.
 */
package com.tellefen.android.practice.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R

internal val ViewChaptersButtonLambda: @Composable RowScope.() -> Unit = {
  Text(text = stringResource(id = R.string.praction_action_view_chapters))
}
