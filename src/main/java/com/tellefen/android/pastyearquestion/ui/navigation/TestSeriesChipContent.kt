/*
 * Draws a test series section's title as chip content, with horizontal padding on each side. The
 * RowScope parameter matches the signature of a row content lambda.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.tests.models.TestSeriesSection

class TestSeriesChipContent(
    private val testSeriesSection: TestSeriesSection
) {
    @Composable
    operator fun invoke(it: RowScope) {
        // The 8dp horizontal padding keeps the title off the chip's left and right edges.
        Text(
            text = testSeriesSection.title,
            modifier = Modifier.padding(horizontal = 8.dp)
        )
    }
}
