/*
 * Fills the analysis LazyColumn with four fixed items in order: test info, grade card, analysis
 * header and TestLazyItemNav.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavController
import com.tellefen.android.pastyearquestion.database.entity.TestEntity

internal class TestAnalysisLazyColumnBuilder(
	private val navController: NavController,
	private val data: TestEntity,
	private val fragment: TestAnalysisFragment
) : (LazyListScope) -> Unit {
	override fun invoke(lazyColumn: LazyListScope) {
		// Fixed string keys keep each item's identity and state across recompositions. A shared
		// contentType of 2 lets the list reuse compositions among all four.
		lazyColumn.item(key = "info-card", contentType = 2) { TestItemLazyItem(data)(this) }
		lazyColumn.item(key = "grade-card", contentType = 2) { TestCardLazyItem(navController, data, fragment)(this) }
		lazyColumn.item(key = "cards", contentType = 2) { AnalysisHeaderItem(navController, fragment)(this) }
		lazyColumn.item(key = "correct-wrong-none", contentType = 2) {
			TestLazyItemNav(navController, data, fragment)(this)
		}
	}
}
