/*
 * Builds a back icon button that forwards a press to the activity's back dispatcher, so registered
 * back callbacks handle it first.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

internal fun TopBarContent(fragment: TestAnalysisGroupFragment): @Composable () -> Unit = {
    IconButton(onClick = {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }, content = TestAnalysisComposables.navigateUpIconLambda)
}
