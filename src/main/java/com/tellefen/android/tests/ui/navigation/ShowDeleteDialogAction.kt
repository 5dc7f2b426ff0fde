/*
 * Opens the delete dialog by setting the shared MutableState flag to true; HideDeleteDialogAction
 * resets it to false.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.runtime.MutableState

class ShowDeleteDialogAction(
    private val isDeleteDialogActive: MutableState<@JvmSuppressWildcards Boolean>
) : () -> Unit {
    override fun invoke() {
        isDeleteDialogActive.value = true
    }
}
