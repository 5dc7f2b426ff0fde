/*
 * Builds the modifier for a lazy-list load-state item: the full parent width, then 16dp padding on
 * every side.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object LoadStatePaddingLambda : Function1<LazyItemScope, Modifier> {
	/**
	 * fillParentMaxWidth is only reachable through the LazyItemScope receiver, so with is needed.
	 */
	override fun invoke(item: LazyItemScope): Modifier =
		with(item) { Modifier.fillParentMaxWidth(1f).padding(16.dp) }
}
