/*
 * Reloads chapter data using the fragment's "sid" and "id" arguments.
 */
package com.tellefen.android.tools.ui.navigation.tracking

class ReloadChapterAction(
    private val fragment: TrackingChapterFragment
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        // Either argument missing throws a NullPointerException.
        viewModel.refreshData(
            fragment.requireArguments().getString("sid")!!,
            fragment.requireArguments().getString("id")!!
        )
    }
}
