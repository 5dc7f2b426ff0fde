/*
 * Shows a Cancel button for the delete dialog that sets the shared flag to false when tapped.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun DeleteDialogContent(isDeleteDialogActive: MutableState<Boolean>) {
    // Keyed on the state object, so the same lambda is reused across recompositions until a
    // different MutableState is passed in.
    val cancelDeleteDialog =
        remember(isDeleteDialogActive) { { isDeleteDialogActive.value = false } }
    TextButton(onClick = cancelDeleteDialog) {
        Text("Cancel")
    }
}
