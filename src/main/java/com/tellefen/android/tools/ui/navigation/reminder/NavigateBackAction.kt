/*
 * A no-argument callback that pops the fragment's navigation back stack when invoked.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.navigation.fragment.findNavController

internal class NavigateBackAction(private val fragment: CreateOrUpdateFragment) : () -> Unit {
	override fun invoke() {
		fragment.findNavController().popBackStack()
	}
}
