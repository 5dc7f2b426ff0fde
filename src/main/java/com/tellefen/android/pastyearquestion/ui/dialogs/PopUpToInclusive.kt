/*
 * Marks a popUpTo step as inclusive, so the target destination is removed too; a shared instance
 * is exposed as a static field.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.navigation.PopUpToBuilder

class PopUpToInclusive : Function1<PopUpToBuilder, Unit> {
	override fun invoke(popUpTo: PopUpToBuilder) {
		popUpTo.inclusive = true
	}

	companion object {
		@JvmField
		val POP_UP_TO_INCLUSIVE = PopUpToInclusive()
	}
}
