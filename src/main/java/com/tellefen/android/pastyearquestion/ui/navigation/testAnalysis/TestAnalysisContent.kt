/*
 * Composes the test analysis screen from the view model's test state. While loading it shows a
 * spinner. Otherwise it shows the analysis list when a test was loaded, plus an error view with a
 * retry action. The flow is collected as Compose state, so each new value recomposes this branch.
 * The list items come from TestAnalysisLazyColumnBuilder, which receives the remembered
 * NavController.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.neetcare.neetquestion.R

internal class TestAnalysisContent(private val fragment: TestAnalysisFragment) {
	@Composable
	operator fun invoke() {
		run {
			val testState = fragment.viewModel.testFlow.collectAsState()
			// remember keeps one NavController across recompositions instead of looking it up on
			// every pass.
			val navController = remember { fragment.findNavController() }
			if (testState.value.isLoading()) {
				Column(
					modifier = Modifier.fillMaxSize(),
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.Start
				) {
					CircularProgressIndicator()
				}
			} else {
				// The cast targets a nullable type, so a null payload passes through. A non-null
				// payload of another type throws ClassCastException.
				val data = testState.value.data as TestEntity?
				if (testState.value.isSuccess() && data != null) {
					LazyColumn(
						modifier = Modifier.fillMaxWidth(),
						contentPadding = PaddingValues(vertical = 8.dp),
						verticalArrangement = Arrangement.spacedBy(8.dp),
						content = TestAnalysisLazyColumnBuilder(navController, data, fragment)
					)
				}
				// The error view is composed in every non-loading state, including success, and
				// receives the full state. Its retry action is RetryTestLoader.
				ErrorControllerCompose(Modifier.fillMaxSize().padding(8.dp), testState.value, ErrorController.ComposeConfig(actionTextResId = R.string.action_retry, actionListener = RetryTestLoader(fragment)))
			}
		}
	}
}
