/*
 * Composable wrapper that shows a group's title as plain Text, used as a tab label.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class GroupTitleContent2(
    private val group: TestAnalysisGroupFragment.TestAnalysisViewModel.Group
) {

    @Composable
    operator fun invoke() {
        Text(group.title)
    }
}
