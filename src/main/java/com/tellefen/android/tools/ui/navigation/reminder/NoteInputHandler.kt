package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.MutableState

/**
 * Input handler for the reminder note field.
 * Limits the text to 256 characters.
 */
class NoteInputHandler(
    private val textField: MutableState<String>
) : (String) -> Unit {
    override operator fun invoke(input: String) {
        // A 300-character input is stored as its first 256; shorter text passes through.
        val filteredText = input.take(256)
        textField.value = filteredText
    }
}
