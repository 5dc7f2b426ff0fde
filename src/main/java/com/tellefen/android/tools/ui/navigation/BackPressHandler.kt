/*
 * Returns a click callback that forwards a back press to the host activity's dispatcher.
 */
package com.tellefen.android.tools.ui.navigation

internal fun TaskGroupsFragment.BackPressHandler(): () -> Unit = {
    requireActivity().onBackPressedDispatcher.onBackPressed()
}
