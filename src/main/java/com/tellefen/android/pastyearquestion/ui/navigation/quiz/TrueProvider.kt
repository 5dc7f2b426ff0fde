/*
 * Creates a Compose MutableState that starts as true.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object TrueProvider : Function0<MutableState<Boolean>> {
	/**
	 * Each call returns a new state object, so separate callers never share one.
	 */
	override fun invoke(): MutableState<Boolean> =
		mutableStateOf(true)
}
