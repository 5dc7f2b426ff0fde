/*
 * Renders the held string as a Material Text, shaped as a function that takes a Composer and an
 * Int.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.material.Text
import androidx.compose.runtime.Composer

internal class TitleText(
    private val text: String
): (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        Text(text = text)
    }
}
