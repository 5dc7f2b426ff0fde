/*
 * Composable lambda object that renders a section's title as plain text, used as the label of each
 * section tab.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import com.tellefen.android.tests.models.TestSeriesSection

class SectionTitleText(
    private val testSeriesSection: TestSeriesSection,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        Text(testSeriesSection.title)
    }

}
