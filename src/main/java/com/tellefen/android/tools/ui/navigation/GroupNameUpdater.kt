/*
 * Text-change callback that writes each new value into the shared group name state.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.runtime.MutableState

class GroupNameUpdater(
    private val groupName: MutableState<String>
) : (String) -> Unit {
    override fun invoke(arg: String) {
        groupName.value = arg
    }
}
