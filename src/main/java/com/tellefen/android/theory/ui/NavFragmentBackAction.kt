package com.tellefen.android.theory.ui

/**
 * The drawer's error action: leaves the notes screen, as Back does.
 */
class NavFragmentBackAction(private val fragment: ViewNotesFragment.NavFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
