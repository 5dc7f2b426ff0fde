package com.tellefen.android.theory.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R

/**
 * The label is read from a string resource, not held as a literal.
 */
val ViewTheoryButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.theory_action_view_theory))
}
