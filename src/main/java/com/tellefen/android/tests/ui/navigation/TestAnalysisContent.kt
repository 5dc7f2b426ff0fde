package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController

/**
 * The analysis screen: the attempt loaded by the fragment's view model, its cards in one list.
 */
@Composable
fun TestAnalysisContent(
    fragment: TestAnalysisFragment,
    navController: NavController,
    fragmentManager: FragmentManager,
) {
    val testAnalysis = fragment.viewModel.analysis.state.collectAsState()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        content = AnalysisLazyColumnBuilder(testAnalysis, navController, fragment, fragmentManager)
    )
}
