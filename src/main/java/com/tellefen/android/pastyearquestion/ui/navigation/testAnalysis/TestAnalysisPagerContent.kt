/*
 * Composes one tab per key of the grouped-question map, written as a raw composable lambda that
 * takes a Composer and change flags. The tab whose index equals the pager's current page is marked
 * selected, and each tab moves the pager through PagerTabClick.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Tab
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import kotlinx.coroutines.CoroutineScope

internal class TestAnalysisPagerContent(
	private val groupsDelegate: MutableState<Map<String, List<PastYearQuestion>>?>,
	private val pager: PagerState,
	private val scope: CoroutineScope
) : Function2<Composer, Int, Unit> {
	override fun invoke(composer: Composer, flags: Int) {
		// Tabs are composed unless the masked flags equal 0b0010 and the composer also reports
		// skipping. In that case skipToGroupEnd keeps the previous output.
		if (flags and 0b1011 != 0b0010 || !composer.skipping) {
			// A null map yields no tabs. Tab indices follow the map's key iteration order, so they
			// line up with pager pages only if the pages use the same order.
			groupsDelegate.value?.keys?.forEachIndexed { i, s ->
				Tab(
					selected = pager.currentPage == i,
					onClick = PagerTabClick(i, pager, scope),
					text = composableLambda(composer, -710846674, true, TitleText(s)),
					composer = composer
				)
			}
		} else {
			composer.skipToGroupEnd()
		}
	}
}
