/*
 * Closes the delete dialog by writing false to the shared MutableState flag that
 * ShowDeleteDialogAction sets to true.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.runtime.MutableState

class HideDeleteDialogAction(
    private val isDeleteDialogActive: MutableState<@JvmSuppressWildcards Boolean>
) : () -> Unit {
    override fun invoke() {
        isDeleteDialogActive.value = false
    }
}
