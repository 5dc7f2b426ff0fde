/*
 * Shows the fragment's "title" argument as text. It throws if the arguments or that key are
 * missing.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal fun TitleContent(fragment: TestAnalysisGroupFragment): @Composable () -> Unit = {
    Text(fragment.requireArguments().getString("title")!!)
}
