/*
 * Button content for a chapter row: one Text with the localized practice_action_practice string,
 * inside the button's RowScope.
 */
package com.tellefen.android.practice.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.neetcare.neetquestion.R
import androidx.compose.ui.res.stringResource

internal val PracticeButtonLambda: @Composable RowScope.() -> Unit = {
  Text(text = stringResource(id = R.string.practice_action_practice))
}
