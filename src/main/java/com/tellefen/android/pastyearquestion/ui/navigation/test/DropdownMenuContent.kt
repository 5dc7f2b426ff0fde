/*
 * Builds the items of one test's dropdown menu: a Retake entry, shown only when the app config
 * enables retakes, and a Delete entry. Each click first collapses the menu through the shared
 * isExpanded state, then hands the work to the fragment. Deletion runs in a coroutine tied to the
 * fragment's view lifecycle.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import app.core.AppConfig
import kotlinx.coroutines.launch

@Composable
internal fun ColumnScope.DropdownMenuContent(fragment:TestsHistoryFragment,test: TestEntity, isExpanded: MutableState<Boolean>,flow:LazyPagingItems<TestEntity>) {
	// remember has no keys, so the flag is read once per composition; a later config change takes
	// effect only after this composable re-enters composition.
	val showRetake = remember { AppConfig.isRetakeEnabled() }
	if (showRetake) {
		DropdownMenuItem(
			onClick = {
				isExpanded.value = false
				fragment.retakeTest(test)
			},
			modifier = Modifier.defaultMinSize(minWidth = 160.dp)
		) {
			Text(text = "Retake")
		}
	}
	DropdownMenuItem(
		onClick = {
			isExpanded.value = false
			val context = fragment.requireContext()
			fragment.viewLifecycleOwner.lifecycleScope.launch {
				deleteTest(test,flow,context)
			}
		},
		modifier = Modifier.defaultMinSize(minWidth = 160.dp)
	) {
		Text(text = "Delete")
	}
}
