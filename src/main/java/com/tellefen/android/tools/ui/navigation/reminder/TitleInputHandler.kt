package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.MutableState

/**
 * Input handler for the reminder title field.
 * Limits the title to 128 characters.
 */
class TitleInputHandler(
    private val titleField: MutableState<String>
) : (String) -> Unit {
    override operator fun invoke(input: String) {
        // The first 128 characters are kept; shorter input passes through unchanged.
        val filteredTitle = input.take(128)
        titleField.value = filteredTitle
    }
}
