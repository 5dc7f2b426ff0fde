/*
 * Fixed-text composable lambdas for a delete-confirmation dialog, and the two button lambdas take
 * a RowScope receiver to fit row-scoped button slots.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

val DeleteDialog = @Composable {
    Text("Do you want to delete this test analysis? It can't be undone.")
}

val ConfirmDialog = @Composable {
    Text("Confirm")
}

val ConfirmButton: @Composable RowScope.() -> Unit = {
    Text("Confirm")
}

val CancelButton: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}
