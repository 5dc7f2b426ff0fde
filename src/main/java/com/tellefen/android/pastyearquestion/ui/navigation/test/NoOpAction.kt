/*
 * A () -> Unit singleton whose invoke does nothing.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

object NoOpAction : () -> Unit {
	override fun invoke() {
	}
}
