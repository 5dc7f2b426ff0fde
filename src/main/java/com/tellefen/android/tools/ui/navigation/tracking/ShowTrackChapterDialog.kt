/*
 * Opens a new chapter tracking dialog in the fragment's child fragment manager under the tag
 * "c_t_d".
 */
package com.tellefen.android.tools.ui.navigation.tracking

class ShowTrackChapterDialog(
    private val fragment: TrackingChapterFragment
) : () -> Unit {

    override fun invoke() {
        TrackingChapterFragment.TrackChapterDialog().show(fragment.getChildFragmentManager(), "c_t_d")
    }
}
