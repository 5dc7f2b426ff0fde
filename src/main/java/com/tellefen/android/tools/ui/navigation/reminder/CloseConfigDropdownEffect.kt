/*
 * Closes the configuration dropdown by setting its shared open flag to false.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.MutableState

suspend fun CloseConfigDropdownEffect(configDropDown: MutableState<Boolean>) {
    configDropDown.value = false
}
