/*
 * Composable lambda object that renders a test-with-sections value as plain text, using the
 * value's string form.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import com.tellefen.android.tests.models.TestWithSections

class AnalysisValueText(
    private val data: TestWithSections,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        Text("${data.value}")
    }

}
