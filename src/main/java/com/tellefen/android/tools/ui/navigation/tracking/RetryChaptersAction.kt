package com.tellefen.android.tools.ui.navigation.tracking

/**
 * Triggered from the error view's retry action.
 * Reloads the chapters using the "id" passed in the fragment's arguments.
 */
internal class RetryChaptersAction(
    private val fragment: TrackingChaptersFragment
) : Function0<Unit> {
    override fun invoke() {
        // requireArguments and !! both throw if there are no arguments or no "id" entry.
        fragment.viewModel.refreshChapters(fragment.requireArguments().getString("id")!!)
    }
}
