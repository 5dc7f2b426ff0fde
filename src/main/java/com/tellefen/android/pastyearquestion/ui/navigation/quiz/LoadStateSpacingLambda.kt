/*
 * Supplies a fixed 16dp padding modifier for lazy-list load-state items.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object LoadStateSpacingLambda : Function1<LazyItemScope, Modifier> {
	/**
	 * The item scope is accepted only to match the Function1 type and is not used.
	 */
	override fun invoke(item: LazyItemScope): Modifier =
		Modifier.padding(16.dp)
}
