/*
 * A shared no-argument callback that does nothing and returns Unit.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

internal object EmptyUnitAction : Function0<Unit> {
	override fun invoke() = Unit
}
