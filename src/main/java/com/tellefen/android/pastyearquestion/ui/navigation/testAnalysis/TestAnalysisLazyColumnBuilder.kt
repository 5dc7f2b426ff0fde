package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavController
import app.compose.addLazyItem
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Builds the analysis list in a fixed order: info card, grade card, question cards, then the
 * correct-wrong-none section. Reordering these calls reorders the screen.
 */
internal class TestAnalysisLazyColumnBuilder(
	private val navController: NavController,
	private val data: TestEntity,
	private val fragment: TestAnalysisFragment
) : (LazyListScope) -> Unit {
	override fun invoke(lazyColumn: LazyListScope) {
		lazyColumn.addLazyItem(
			"info-card",
			composableLambdaInstance(1427998304, true, AnalysisHeaderItem(data)),
			2
		)
		lazyColumn.addLazyItem(
			"grade-card",
			composableLambdaInstance(687319703, true, TestCardLazyItem(navController, data, fragment)),
			2
		)
		lazyColumn.addLazyItem(
			"cards",
			composableLambdaInstance(1772677528, true, TestItemLazyItem(navController, fragment)),
			2
		)
		lazyColumn.addLazyItem(
			"correct-wrong-none",
			composableLambdaInstance(
				-1436931943,
				true,
				TestLazyItemNav(navController, data, fragment)
			),
			2
		)
	}
}
