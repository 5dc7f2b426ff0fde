/*
 * Fills a lazy list with a header bound to the grid toggle state, then one fixed item, then one
 * navigation grid entry per group.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.tellefen.android.pastyearquestion.ui.components.NavigationGroup

internal class NavigationListContent(
	private val groups: List<NavigationGroup>?,
	private val navGridDelegate: MutableState<Boolean>,
	private val fragment: NavigationFragment,
) :
	Function1<LazyListScope, Unit> {
	override fun invoke(scope: LazyListScope) {
		scope.item {
			StickyHeaderContent(navGridDelegate)(this)
		}
		scope.item(content = QuizComposables.lazyItemContent)
		// groups must be non-null by the time the list is built, because a null throws
		// NullPointerException here.
		val groups = groups!!
		val navGrid = navGridDelegate
		val fragment = fragment
		// Each entry receives the whole group list and its own index, not a single group.
		scope.items(groups.size) { index ->
			NavGridItemsContent(groups, index, navGrid, fragment)
		}
	}
}
