/*
 * Click listener whose action is fixed by kind at construction: a back press through the
 * activity's dispatcher, or loading the view model's previous or next note.
 */
package com.tellefen.android.theory.ui

import android.view.View

class ViewNotesClickListener(
    private val fragment: ViewNotesFragment,
    private val kind: Int
) : View.OnClickListener {

    // kind 0: go back, 1: previous note, otherwise: next note
    override fun onClick(v: View?) {
        when(kind){
            0 -> {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                // When no previous or next id is set, the click does nothing; both note cases pass
                // false to loadNote.
                fragment.viewModel.previousNoteId?.let{
                    fragment.viewModel.loadNote(it, false)
                }
            }
            else -> {
                fragment.viewModel.nextNoteId?.let{
                    fragment.viewModel.loadNote(it, false)
                }
            }
        }
    }
}
