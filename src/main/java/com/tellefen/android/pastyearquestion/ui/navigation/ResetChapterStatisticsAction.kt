/*
 * When invoked, sets the chapter statistics type in the default shared preferences to "none";
 * requireContext throws if the fragment is not attached at that time.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.core.content.edit
import androidx.preference.PreferenceManager

class ResetChapterStatisticsAction(
    private val chaptersFragment: ChaptersFragment
) : Function0<Unit> {
    override fun invoke() {
        PreferenceManager.getDefaultSharedPreferences(chaptersFragment.requireContext())
            .edit {
                putString("pyq_chapter_statistics_type", "none")
            }
    }
}
