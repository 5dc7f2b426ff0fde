/*
 * Stores typed title text in shared state, cut with substring. An input of 300 characters keeps
 * its first 239, and shorter or empty input passes through whole.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.MutableState
import kotlin.math.min

internal class TruncatedTitleSetter(
    private val title: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Titles are capped at 239 characters
        val material3MaxTitle = text.substring(0, min(text.length, 239))
        title.value = material3MaxTitle
    }
}
