/*
 * Creates a new text state from the dialog's "title" argument. It falls back to an empty string
 * when the arguments or that key are missing.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class TitleArgumentProvider(
    private val dialog: TaskGroupsFragment.GroupCreateDialog
) : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf(dialog.arguments?.getString("title").orEmpty())
    }
}
